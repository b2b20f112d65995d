/*
 * AlertDialog whose content is built in code as a small spinner beside a white caption. A caption
 * passed to the two-argument constructor is stored and applied when onCreate builds the view; with
 * the one-argument constructor the default caption stays.
 */
package cn.renvarel.infoplatform.scnu.interaction.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class LoadingDialog extends AlertDialog
{
    public LoadingDialog(Context context)
    {
        super(context);

    }
    
    public LoadingDialog(Context context, String loadingText)
    {
    	super(context);
    	// Only stored here, because the TextView it goes into does not exist until onCreate runs.
    	message=loadingText;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // ROOT
        final LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);
        
        ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        final LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives a 5-pixel gap between the spinner and the caption to its right.
        barLp.setMargins(0, 0, 5, 0);
        bar.setLayoutParams(barLp);
        
        // The default caption is set first, and the check after setContentView replaces it only
        // when message is non-null.
        loadingText = new TextView(getContext());
        loadingText.setText("正在加载…");
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(12.5f);
        
        root.addView(bar);
        root.addView(loadingText);
        
        setContentView(root);
        
        // 如果指定加载中显示文字，则修改
        if (message != null) {
        	this.loadingText.setText(message);
        }
    }
    
    /**
     * Created only in onCreate, so it is null before the dialog is first built.
     */
    private TextView loadingText;
    private String message;
}
