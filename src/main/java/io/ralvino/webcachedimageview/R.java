package io.ralvino.webcachedimageview;

public final class R
{
   private R(){}
   
   public static final class attr
   {
      private attr(){}

      public static final int cache_mode = 0x7f020053;
      public static final int memoryPercentToUse = 0x7f0200e7;
   }

    public static final class id 
    {
       private id(){}

       public static final int no_cache = 0x7f0700b8;
       public static final int memory   = 0x7f0700b2;
       public static final int disk     = 0x7f07008f;
    }

    public static final class styleable
    {
       private styleable() {}
       
       public static final int[] WebCachedImageView = {0x7f020053, 0x7f0200e7};
       
       public static final int WebCachedImageView_cache_mode = 0;
       public static final int WebCachedImageView_memoryPercentToUse = 1;
    }
}
