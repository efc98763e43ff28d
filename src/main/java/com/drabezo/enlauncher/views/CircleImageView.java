/*
 * A child image of CircleLayout that carries a key from the key XML attribute, which is handed to
 * every listener along with the view. It also stores the angle CircleLayout sets on each placement
 * and the position index given in onLayout, which the layout compares with selectedPosition.
 */
package com.drabezo.enlauncher.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabezo.enlauncher.R;

public class CircleImageView extends ImageView {
    private String key, extraValue;
    private float angle = 0;
    private int position = 0;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only when the view is inflated from XML; views created in code keep
        // a null key.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircleImageView);
            key = ta.getString(R.styleable.CircleImageView_key);
            extraValue = ta.getString(R.styleable.CircleImageView_extraValue);
            ta.recycle();
        }
    }

    public String getKey() {
        return key;
    }

    public float getAngle() {
        return angle;
    }

    public int getPosition() {
        return position;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
