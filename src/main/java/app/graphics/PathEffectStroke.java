/*
 * Freehand stroke effect configured from JSON: fromJson returns null for type 0, otherwise the
 * constructor sets up a stroke paint with optional dash, width and color. For type 1 the owning
 * view forwards touches: down starts a subpath, and move extends it and redraws. drawContent then
 * paints the path, while other types draw nothing.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.common.PreferenceStore;
import assets.ParamParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 路径线路效果
 *
 * @name: PathEffectStroke
 */
public class PathEffectStroke implements CanvasEffect {
    public final Path path;
    public final Paint paint;
    public final int type;
    public final int state;

    public static PathEffectStroke fromJson(JSONObject object){
        int type = object.optInt("", 0);
        return 0 == type ? null : new PathEffectStroke(type, object);
    }

    public PathEffectStroke(int type, JSONObject p) {
        
        this.type = type;

        state = p.optInt("", 0);
        path = new Path();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        JSONArray arr = p.optJSONArray("");
        int count = null != arr ? arr.length() : 0;
        if(count > 0){
            // DashPathEffect needs an even number of intervals, so an odd list gets one extra
            // slot, read from the index just past the array's end.
            if(0 != count % 2) count++;
            float [] itv = new float[count];
            for(int i = 0; i < count; i++){
                itv[i] = ParamParser.of(arr.opt(i)).asFloat();
            }
            DashPathEffect effect = new DashPathEffect(itv, 0);
            paint.setPathEffect(effect);
        } else {
            // Undashed strokes use round caps and joins.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        Object v1p = p.opt("");
        if(null != v1p) {
            paint.setStrokeWidth(ParamParser.of(v1p).asFloat());
        }

        String v2p = p.optString("");
        if(!TextUtils.isEmpty(v2p)) {
            int color = PreferenceStore.toColor(ParamParser.of(v2p));
            paint.setColor(color);
        }

    }

    public void onTouchReset(View view, MotionEvent event){
        // A state of -1 keeps the drawn path across resets; any other state clears it and redraws.
        if(-1 == state) return;
        path.reset();
        view.invalidate();
    }

    public void onTouchDown(View view, MotionEvent event){
        // Down must come before move, since lineTo continues from the path's last point, or from
        // (0,0) on an empty path.
        if(1 == type) {
            path.moveTo(event.getX(), event.getY());
        }
    }

    public void onTouchMove(View view, MotionEvent event){
        if(1 == type) {
            path.lineTo(event.getX(), event.getY());
            view.invalidate();
        }
    }

    @Override
    public void drawContent(Canvas canvas, int width, int height) {
        if(1 == type) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void drawBackground(Canvas canvas, int width, int height) {

    }

}
