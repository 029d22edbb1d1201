package com.torroro.advtmodule;

/**
 * Struct for sending information about some text (font size, font color and padding from top) over the code
 */
public class TextInfo {

	/** width in pixels of some text */
	public int width;
	
	/** font size of some text */
	public int fontSize;
	
	/** font color of some text */
    public int fontColor;

	/** padding from top of some text */
	public int paddingTop;

	/** A copy to scale, so the caller's object keeps its values. */
	TextInfo copy() {
		TextInfo tCopy = new TextInfo();
		tCopy.width = width;
		tCopy.fontSize = fontSize;
		tCopy.fontColor = fontColor;
		tCopy.paddingTop = paddingTop;
		return tCopy;
	}
}
