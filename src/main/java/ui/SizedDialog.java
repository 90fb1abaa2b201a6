/*
 * Builds a dialog from a layout resource and centers its window at a given size in dp.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import widget.TextLayoutUtils;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context,float width, float height,int layout,int theme) {
        super(context,theme);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is always converted from dp, so unlike height it cannot take negative layout
        // constants.
        lp.width = TextLayoutUtils.dpToPx(context,width);
        // negative heights are layout constants such as MATCH_PARENT / WRAP_CONTENT
        if (height<0){
            lp.height = (int)height;
        }else {
            lp.height = TextLayoutUtils.dpToPx(context,height);
        }
        lp.gravity = Gravity.CENTER; // 设置位置
        window.setAttributes(lp);
    }

}
