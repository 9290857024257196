/*
 * Groups int arrays with named index constants, where each constant is the position of an entry in
 * the array whose name it starts with. For example, SlidingMenu_fadeEnabled = 10 selects the
 * eleventh entry of SlidingMenu. The class holds only constants and its private constructor
 * prevents instances.
 */
package com.sellelia.app;

/**
 * Declares the styleable attribute arrays and their attribute indexes.
 */
public final class StyleableIds {
  
    /**
     * This array has 14 entries, matched by the indexes 0 through 13 below. Inserting or
     * reordering an entry shifts every later index, so the constants must change together with the
     * array.
     */
    public static final int[] SlidingMenu = new int[] {
        2130771968, 2130771969, 2130771970,
        2130771971, 2130771972, 2130771973,
        2130771974, 2130771975, 
        2130771976, 2130771977, 2130771978, 2130771979, 
        2130771980, 2130771981 };
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_selectorDrawable = 13;
    
    /**
     * Four entries, addressed by the indexes 0 to 3 of the zhou_RichText_zhou_ constants.
     */
    public static final int[] zhou_RichText = new int[] {
    	2130771982, 2130771983, 2130771984, 2130771985
    };
    public static final int zhou_RichText_zhou_placeHolder = 0;    
    public static final int zhou_RichText_zhou_errorImage = 1;        
    public static final int zhou_RichText_zhou_default_width = 2;
    public static final int zhou_RichText_zhou_default_height = 3;    
    
    public static final int[] CircularImage = new int[] {2130771986, 2130771987 };
    public static final int CircularImage_border_width = 0;
    public static final int CircularImage_border_color = 1;
    
    /*
     * CustomImageView attributes.
     */
    public static final int[] CustomImageView = { 2130771989, 2130771990 };
    /**
     * CustomImageView holds two entries, so only indexes 0 and 1 are valid.
     */
    public static final int CustomImageView_circle = 0;
    public static final int CustomImageView_radius = 1;    
    
    /*
     * Theme attribute for the CustomImageView style.
     */
    public static final int[] Theme = { 2130771988 };
    /**
     * Theme has a single entry, so 0 is its only valid index.
     */
    public static final int Theme_customImageViewStyle = 0;
    
    
    public static final int[] PDFViewPager  = { 2130771991, 2130771992, 2130771993 };
    public static final int PDFViewPager_assetFileName = 0;
    public static final int PDFViewPager_pdfUrl = 1;
    public static final int PDFViewPager_scale = 2;
    
    /**
     * Empty array with no index constants, so no index into it is valid.
     */
    public static final int[] LegacyPDFView  = new int[0];
    
    
    private StyleableIds() {}
}
