package com.daldaria.qipa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.daldaria.qipa.R;

/**
 * 
 * @ClassName: SwitchButton
 * @Description: 开关按钮，单击切换开/关；开关状态由背景显示（打开绿色，关闭灰色）
 * 
 */
public class SwitchButton extends CompoundButton {

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// CompoundButton.performClick() calls toggle(), which changes the checked state and
		// calls the OnCheckedChangeListener. The background follows state_checked.
		setClickable(true);
		setFocusable(true);
		if (getBackground() == null) {
			setBackgroundResource(R.drawable.selector_switch_button);
		}
	}
}
