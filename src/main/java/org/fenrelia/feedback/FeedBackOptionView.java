/*
 * A radio button that carries a feedback category taken from its XML "type" attribute. Each
 * constructor calls the parent first, then parseAttributes, which resets the category, reads the
 * styled attributes and maps the integer to the FeedbackType whose code matches. getFeedbackType
 * exposes the result.
 */
package org.fenrelia.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class FeedBackOptionView extends RadioButton {

	/**
	 * Never null after construction; FB_INVALID when the attribute is absent or its value is
	 * unknown.
	 */
	private FeedbackType feedbackType;

	public FeedBackOptionView(Context context, AttributeSet attrs,int defStyle) {
		
		super(context, attrs, defStyle);
		
		//加载属性，并且读取type
		this.parseAttributes(context, attrs);
	}

	public FeedBackOptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.parseAttributes(context, attrs);
	}
	
	public FeedBackOptionView(Context context) {
		super(context);
		
		// No attribute set is passed here, so no XML value is read.
		this.parseAttributes(context, null);
	}
	/**
	 * 解析属性字段
	 * @param context
	 * @param attrs
	 */
	private void parseAttributes(Context context, AttributeSet attrs) {
        
		//初始化数据
		feedbackType = FeedbackType.FB_INVALID;
        
        TypedArray a = context.obtainStyledAttributes(attrs,
                        R.styleable.FeedBackOptionView);

        // Only attributes that carry a value are indexed, so the loop body is skipped when "type"
        // is missing.
        int indexCount = a.getIndexCount();
        for(int ix = 0; ix < indexCount; ix++) {
            int attrIndex = a.getIndex(ix);
            if(attrIndex == R.styleable.FeedBackOptionView_type) {
            	
            	// The value is compared against each constant's code: 3 selects FB_NOT_MATCH,
            	// while 9 matches none and reaches the final else.
            	int result = a.getInt(attrIndex, FeedbackType.FB_INVALID.getCode());
            	
            	if (result == FeedbackType.FB_INVALID.getCode()) {
            		
					this.feedbackType = FeedbackType.FB_INVALID;
				}
            	else if (result == FeedbackType.FB_BUFFERRING.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_BUFFERRING;
				}
            	else if (result == FeedbackType.FB_MOSAIC.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_MOSAIC;
				}
            	else if (result == FeedbackType.FB_NOT_LOAD.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_NOT_LOAD;
				}
            	else if (result == FeedbackType.FB_NOT_MATCH.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_NOT_MATCH;
				}
            	else if (result == FeedbackType.FB_NOT_SMOOTH.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_NOT_SMOOTH;
				}
            	else if (result == FeedbackType.FB_NOT_SYNC.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_NOT_SYNC;
				}
            	else if (result == FeedbackType.FB_NOT_OTHER.getCode()) {
					
            		this.feedbackType = FeedbackType.FB_NOT_OTHER;
				}
            	else {
            		this.feedbackType = FeedbackType.FB_INVALID;
				}
            }
        }
        // The typed array must be recycled once read; it is not used after this.
        a.recycle();
 
        this.setFocusable(true);
        
        
	}

	public FeedbackType getFeedbackType() {
		return feedbackType;
	}
}
