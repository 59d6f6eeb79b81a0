/*
 * Holds one shared list of words read from the asset named by the category plus "_tr.txt" and
 * returns random picks from it. Only the first GetInstance call's context and category are used,
 * so later category changes must go through setCategory.
 */
package com.telvevo.adamasma;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Words 
{
	List<String> words = new ArrayList<String>();
	
	Context context = null;
	MainActivity activity = null;
	String category = "";	
	private static Words instance;
	
	private Words(Context context, String category)
	{
		this.context = context;
		// The context must be a MainActivity, or this cast throws ClassCastException.
		this.activity = (MainActivity)context;
		this.category = category;
	}
	
	public static Words GetInstance(Context context, String category)
	{
		if(instance == null)		
			instance  = new Words(context, category);		
		
		return instance;
	}
	
	public void LoadWords()
	{		
		try (final InputStream inputStream = context.getAssets().open(category+"_tr.txt"))
		{
			BufferedReader r =new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));  
			
			// Cleared before reading, so a reload replaces the list instead of appending to it.
			words.clear();
			
			String line = r.readLine();
			while(line!=null)
			{
				// strip surrounding whitespace and invisible control characters
				line = line.trim().replaceAll("\\p{C}", "");
				// Only lines of 1 to 10 characters after cleaning are kept; "  kedi\t" becomes
				// "kedi" (4 characters) and is added.
				if(!line.isEmpty() && line.length() <= 10)
					words.add(line);
				line = r.readLine();
			}
		}
		catch (OutOfMemoryError e) 
		{
			// A toast has to be shown on the UI thread, so the message is posted through the
			// activity.
			activity.runOnUiThread(new Runnable() 
			{
	            public void run() 
	            {
	                Toast.makeText(context, "MEMORY ERROR", Toast.LENGTH_LONG).show();
	            }
	        });
		}
		catch (IOException e) 
		{
			activity.runOnUiThread(new Runnable() 
			{
	            public void run() 
	            {
	                Toast.makeText(context, "FILE ERROR", Toast.LENGTH_LONG).show();
	            }
	        });
		}
		
		
	}
	
	public String getNextWord()
	{
		if(words.size() == 0)
			LoadWords();
		
		Random r = new Random();
		// If loading produced no words, nextInt(0) throws IllegalArgumentException.
		int random = r.nextInt(words.size());
		
		return words.get(random);
	}
	
	public void setCategory(String category)
	{
		this.category = category;
		
		words.clear();
		
		LoadWords();		
	}

}
