/*
 * Feedback categories, each with an integer code matched against the view's "type" attribute.
 * FB_INVALID, with code -1, marks no valid category.
 */
package org.fenrelia.feedback;

public enum FeedbackType {

	FB_INVALID(-1,""),
	FB_BUFFERRING(0,"FB_BUFFERRING"),
	FB_MOSAIC(1,"FB_MOSAIC"),
	FB_NOT_LOAD(2,"FB_NOT_LOAD"),
	FB_NOT_MATCH(3,"FB_NOT_MATCH"),
	FB_NOT_SMOOTH(4,"FB_NOT_SMOOTH"),
	FB_NOT_SYNC(5,"FB_NOT_SYNC"),
	FB_NOT_OTHER(6,"FB_NOT_OTHER");
	
	private FeedbackType(int code,String label){
		
		this.label = label;
		this.displayLabel = label;
		this.code = code;
	}
	
	private String label;
	
	private String displayLabel;
	
	private int code;

	public int getCode() {
		return code;
	}
}
