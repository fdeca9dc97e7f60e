package pl.droidsonroids.gif;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        
		public static final int freezesAnimation=0x7f030102;

        
		public static final int gifSource=0x7f030106;

        
		public static final int isOpaque=0x7f03012b;
    }

    
	public static final class styleable {
        private styleable() {
        }

        
		public static final int[] GifTextureView = { 0x7f030106, 0x7f03012b };

        
		public static final int GifTextureView_gifSource=0;

        
		public static final int GifTextureView_isOpaque=1;

        
		public static final int[] GifView = { 0x7f030102 };

        
		public static final int GifView_freezesAnimation=0;
    }
}
