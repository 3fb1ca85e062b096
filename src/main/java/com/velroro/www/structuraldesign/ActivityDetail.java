/*
 * Shows one detail page of a slab design result. onCreate reads the "call" and "caseNum" extras
 * from the launching intent and uses both numbers to pick a picture, which Picasso loads into the
 * image view. It then inflates a layout chosen by "call" into a view stub, and populateContent
 * fills that layout's text views from doubles and double arrays in the same extras.
 * populateContent is called only after the stub has been inflated, so views from the chosen layout
 * are in the hierarchy when it looks them up. Touches on the picture go to onTouch, which keeps a
 * gesture mode and two matrices across events to pan and zoom it.
 */
package com.velroro.www.structuraldesign;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.velroro.www.structuraldesign.utilities.EigenAdLoader;
import com.squareup.picasso.Picasso;

/**
 * Registered as the image view's touch listener in onCreate, so onTouch receives every event on
 * that view.
 */
public class ActivityDetail extends Activity implements View.OnTouchListener{


    /**
     * Bitmap cache whose limit and entry sizes are both in kilobytes; it is built in onCreate.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private Bitmap mPlaceHolderBitmap;

    private final static float MIN_ZOOM = 1f,MAX_ZOOM = 2.5f;
    /**
     * Transform applied to the image view at the end of every touch event; it carries the
     * accumulated pan and zoom from one gesture to the next.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts. Each MOVE rebuilds matrix from it, so
     * movement is measured from the gesture start rather than added up event by event.
     */
    Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * Current gesture. It becomes DRAG on the first finger down, ZOOM when a second finger lands
     * more than 10 pixels away, and NONE when any finger lifts.
     */
    int mode = NONE;
    /**
     * Scratch buffer for Matrix.getValues: entries 0 and 4 hold the x and y scale, and entries 2
     * and 5 hold the x and y translation.
     */
    private float[] matrixValues = new float[9];
    /**
     * Translation read from savedMatrix during a drag, in view pixels.
     */
    float matrixX = 0;
    float matrixY = 0;
    /**
     * Drawn size of the picture in view pixels, intrinsic size times scale; these fields are
     * separate from the width and height locals in onCreate.
     */
    float width = 0;
    float height = 0;

    // Remember some things for zooming
    PointF start = new PointF();
    /**
     * Pivot for scaling. It is set to the two-finger midpoint at pinch start, and a drag may reset
     * one axis to the view centre when the picture is smaller than the view on that axis.
     */
    PointF mid = new PointF();
    /**
     * Finger spacing at pinch start; the zoom factor is the current spacing divided by this.
     */
    float oldDist = 1f;
    /**
     * Offset of the current drag move, clamped so the picture's edges are not pulled inside the
     * view's edges.
     */
    private float dx;
    private float dy;

    private static final String TAG = "Touch";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        // Heap limit in kilobytes, of which the cache gets one eighth: a 64 MB heap is 65536 KB,
        // giving a cacheSize of 8192 KB.
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory()/1024);
        final int cacheSize = maxMemory/8;

        // sizeOf reports kilobytes to match cacheSize, so eviction is driven by memory use rather
        // than by item count.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize){
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            protected int sizeOf(String key, Bitmap bitmap){
                // Above HONEYCOMB_MR1 the bitmap reports its byte count directly; otherwise the
                // size is worked out as bytes per row times rows.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1)
                {
                    return bitmap.getByteCount()/1024;
                }
                else
                {
                    // Pre HC-MR1
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            }
        };
        // get image dimensions
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        // The picture is the full screen width at a 4:3 aspect: a 1080-pixel-wide screen gives
        // 1080*3/4 = 810 in integer arithmetic.
        int height = width*3/4;
        Log.v(TAG,Integer.toString(height)+"abhi");

        //initiate ads
        EigenAdLoader.loadBannerAd(ActivityDetail.this);
        EigenAdLoader.loadInterstitialAd(ActivityDetail.this);

        Resources res = getResources();

        // Headings are indexed by the same "call" value that picks the stub layout below.
        String[] headingText = res.getStringArray(R.array.result_title);
        final ImageView imageView = (ImageView)findViewById(R.id.imageView);
        // FIT_CENTER gives the starting look; onTouch switches to MATRIX on the first touch so the
        // pan and zoom transform takes effect.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnTouchListener(this);
        // The launching intent is expected to carry extras; getInt reads a missing key as 0.
        Bundle bundle = getIntent().getExtras();
        int callFrom = bundle.getInt("call");
        int caseNum = bundle.getInt("caseNum");

       //setImage in imageView
        imageSetter(caseNum,callFrom,R.id.imageView,width,height);

        // The stub layout is found by name: layout_name[callFrom] is resolved to a resource id at
        // run time, so callFrom must index that array, and a name with no matching layout gives id
        // 0.
        ViewStub stub = (ViewStub)findViewById(R.id.layout_stub);
        String[] layoutName = res.getStringArray(R.array.layout_name);
        int resID = getResources().getIdentifier(layoutName[callFrom], "layout", getPackageName());
        stub.setLayoutResource(resID);
        stub.inflate();
        TextView heading = (TextView)findViewById(R.id.detail_heading);
        // The heading string is treated as HTML.
        heading.setText(Html.fromHtml(headingText[callFrom]));

        this.populateContent(bundle);

    }
    /**
     * Every value on the page passes through here and is parsed with Html.fromHtml, which is how
     * the HTML unit strings from resources render; any '<' in a value would be read as markup.
     */
    private void textSetter(String text, int id){

        TextView textView = (TextView)findViewById(id);
        textView.setText(Html.fromHtml(text));
    }
    /**
     * Loads a drawable chosen by name from image_selector and has Picasso decode it at the given
     * pixel size, with noFade so it appears without a fade-in.
     */
    private void imageSetter(int caseNum,int location_no,int view_id,int width,int height){
        String[] mDrawableName = getResources().getStringArray(R.array.image_selector);
        ImageView imageView = (ImageView)findViewById(view_id);
        // The array is indexed as six entries per case: caseNum 2 with location 3 reads entry
        // 2*6+3 = 15.
        int resID = getResources().getIdentifier(mDrawableName[caseNum*6+location_no], "drawable", getPackageName());
        imageView.setMinimumWidth(imageView.getWidth());
        imageView.setMinimumHeight(imageView.getHeight());
        Picasso
                .with(imageView.getContext())
                .load(resID)
                .resize(width,height)
                .noFade()
                .into(imageView);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ImageView imgView = (ImageView)view;
        // setImageMatrix at the end only takes effect under the MATRIX scale type.
        imgView.setScaleType(ImageView.ScaleType.MATRIX);
        // ACTION_MASK strips the pointer-index bits so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (motionEvent.getAction()&MotionEvent.ACTION_MASK){
            // Primary pointer down
            case MotionEvent.ACTION_DOWN:
                // Snapshot the current transform so the drag is applied relative to the picture's
                // position at touch-down.
                savedMatrix.set(matrix);
                start.set(motionEvent.getX(), motionEvent.getY());
                Log.d(TAG, "mode=DRAG");
                mode = DRAG;
                break;

            // Secondary pointer down
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(motionEvent);
                Log.d(TAG, "oldDist=" + oldDist);
                // Fingers closer than 10 pixels are ignored, which keeps oldDist away from values
                // near zero that would make newDist/oldDist jump; mode then stays DRAG.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, motionEvent);
                    mode = ZOOM;
                    Log.d(TAG, "mode=ZOOM");
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture, so a further move with the remaining finger
            // does nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                Log.d(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:

                // Starting from the snapshot each time makes dx and dy total offsets from the
                // touch-down point.
                if (mode == DRAG) {
                    float scale = 1;
                    matrix.set(savedMatrix);
                    matrix.getValues(matrixValues);
                    matrixX = matrixValues[2];
                    matrixY=matrixValues[5];
                    // Drawn size is intrinsic size times scale: a 400-pixel-wide drawable at scale
                    // 2 is 800 pixels wide.
                    width = matrixValues[0] * (imgView.getDrawable().getIntrinsicWidth());
                    height = matrixValues[4] * (imgView.getDrawable().getIntrinsicHeight());
                    Log.d(TAG, "drag width" + width);
                    dx = motionEvent.getX() - start.x;
                    dy = motionEvent.getY() - start.y;
                    // Horizontal clamp. With the view 600 wide, the picture 800 wide and matrixX
                    // -100, a dx of +150 would put the left edge at 50, so dx becomes 100 and the
                    // left edge lands at 0.
                    if (matrixX + dx > 0) {
                        Log.e("dx", "lef bound " + dx);
                        dx = -matrixX;
                    }
                    // The right edge may not come inside the view's right side. When the picture
                    // is narrower than the view, this check also holds and, running second,
                    // overrides the left-edge one.
                    if (matrixX + dx + width < imgView.getWidth()) {
                        dx = imgView.getWidth() - matrixX - width;
                    }
                    // The same two clamps are applied vertically, with the bottom check running
                    // last.
                    if (matrixY + dy > 0) {
                        dy = -matrixY;
                    }
                    if (matrixY + dy + height < imgView.getHeight()) {
                        dy = imgView.getHeight() - matrixY - height;
                    }
                    // A picture smaller than the view on an axis is scaled up to fill it about the
                    // view centre: 300 wide in a 600-wide view gives scale 2. When both axes are
                    // short, the height ratio overwrites the width ratio.
                    if (width < imgView.getWidth()) {
                        scale = (imgView.getWidth()) / width;
                        mid.x = imgView.getWidth() / 2;
                    }
                    if (height < imgView.getHeight()) {
                        scale = (imgView.getHeight()) / height;
                        mid.y = imgView.getHeight() / 2;
                    }
                    // Scaling is posted before the translation, so points are scaled about mid
                    // first and then shifted by dx and dy.
                    matrix.postScale(scale, scale, mid.x, mid.y);
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    // pinch zooming
                    float newDist = spacing(motionEvent);
                    Log.d(TAG, "newDist=" + newDist);
                    // Uses the same 10-pixel guard as at pointer down. The factor is relative to
                    // the spacing at pinch start, so fingers 200 px apart at start and 300 now
                    // give 1.5, applied to the snapshot about the start midpoint.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        width = matrixValues[0] * (imgView.getDrawable().getIntrinsicWidth());
                        height = matrixValues[4] * (imgView.getDrawable().getIntrinsicHeight());
                        Log.d(TAG, "width" + width);
                        Log.d(TAG, "View width" + imgView.getWidth());

                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }

                break;
        }
        // Runs after every event, including those that change nothing, so the view shows the
        // current matrix.
        imgView.setImageMatrix(matrix);
        return true;
    }
    /** Determine the space between the first two fingers */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it is only called while two pointers are down: at
        // POINTER_DOWN and during a ZOOM move. Fingers at (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages pointers 0 and 1: fingers at (100,200) and (300,400) give (200,300).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    /**
     * Formats every extra into a display string with its unit up front, then the switch on
     * callFrom writes the subset the chosen layout shows. For every call value, the edge loops
     * read index 8 of the x and y edge or mid-span arrays, so those arrays must be present with at
     * least nine entries; torsionalBar needs eleven when callFrom is 5.
     */
    private void populateContent(final Bundle bundle){
        Resources res = getResources();

        int callFrom = bundle.getInt("call");

        int caseNum = bundle.getInt("caseNum");
        TableLayout tableLayout = (TableLayout)findViewById(R.id.table);
        // strings for designdata
        String longSpan = Double.toString(bundle.getDouble("longSpan")) + " mm";
        String shortSpan = Double.toString(bundle.getDouble("shortSpan")) + " mm";
        String selfWeight = Double.toString(bundle.getDouble("selfWeight")) + " " + res.getString(R.string.kn_m2_html);
        String totalThickness = Double.toString(bundle.getDouble("provideThickness")) + " mm";
        String depthX = Double.toString(bundle.getDouble("depthX"))+ " mm";
        String depthY = Double.toString(bundle.getDouble("depthY"))+ " mm";
        String cover = Double.toString(bundle.getDouble("cover"))+ " mm";
        String effectiveShortSpan = Double.toString(bundle.getDouble("effectiveShortSpan"))+ " mm";
        String effectiveLongSpan = Double.toString(bundle.getDouble("effectiveLongSpan"))+ " mm";
        String rRatio = Double.toString(bundle.getDouble("rRatio"));
        String deadLoad = Double.toString(bundle.getDouble("deadLoad"))+" "+ res.getString(R.string.kn_m2_html);
        String liveLoad = Double.toString(bundle.getDouble("liveLoad"))+" "+ res.getString(R.string.kn_m2_html);
        String factoredLoad = Double.toString(bundle.getDouble("factoredLoad"))+" "+ res.getString(R.string.kn_m2_html);
        String fy = Double.toString(bundle.getDouble("fy"))+" "+ res.getString(R.string.N_mm2_html);
        String fck = Double.toString(bundle.getDouble("fck"))+" "+ res.getString(R.string.N_mm2_html);
        String alphaXPlus = Double.toString(bundle.getDouble("alphaXPlus"));
        String alphaYPlus = Double.toString(bundle.getDouble("alphaYPlus"));
        String alphaXMinus = Double.toString(bundle.getDouble("alphaXMinus"));
        String alphaYMinus = Double.toString(bundle.getDouble("alphaYMinus"));
        String MuxPlus = Double.toString(bundle.getDouble("MuxPlus")) + " "+ res.getString(R.string.kn_m_html);
        String MuyPlus = Double.toString(bundle.getDouble("MuyPlus"))+ " "+ res.getString(R.string.kn_m_html);
        String MuxMinus = Double.toString(bundle.getDouble("MuxMinus"))+ " "+ res.getString(R.string.kn_m_html);
        String MuyMinus = Double.toString(bundle.getDouble("MuyMinus"))+ " "+ res.getString(R.string.kn_m_html);
        double[] xDirMidSpan = bundle.getDoubleArray("xDirMidSpan");
        double[] yDirMidSpan = bundle.getDoubleArray("yDirMidSpan");
        double[] xDirEdgeSpan = bundle.getDoubleArray("xDirEdgeSpan");
        double[] yDirEdgeSpan = bundle.getDoubleArray("yDirEdgeSpan");
        double[] distributionBar = bundle.getDoubleArray("distributionBar");
        double[] torsionalBar = bundle.getDoubleArray("torsionalBar");
        // Shown with the mm² unit: thickness in mm times 1000, so 150 mm gives 150000.0.
        double grossArea = bundle.getDouble("provideThickness")*1000;

        // One row per caseNum, each giving four edges as "C" or "D"; caseNum must lie from 0 to 9.
        // Entries 0 and 2 take x-direction data and entries 1 and 3 take y-direction data in the
        // loops below.
        String[][] edges = new String[10][];
        edges[0]= new String[]{"C","C","C","C"};
        edges[1]= new String[]{"C","D","C","C"};
        edges[2]= new String[]{"C","C","D","C"};
        edges[3]= new String[]{"C","D","D","C"};
        edges[4]= new String[]{"C","D","C","D"};
        edges[5]= new String[]{"D","C","D","C"};
        edges[6]= new String[]{"D","D","C","D"};
        edges[7]= new String[]{"D","C","D","D"};
        edges[8]= new String[]{"D","D","D","D"};
        edges[9]= new String[]{"D","D","D","D"};
        String[] caseEdges = edges[caseNum];
        String[] topBarSpacing = new String[4];
        String[] topDistBarSpan = new String[4];

        // top bar spacing and distribution span per edge, depending on whether the edge is continuous ("C")
        for(int i=0;i<4;i+=2)
        {
            // A continuous edge uses the x edge-array spacing and 0.3 of the short span, otherwise
            // twice the x mid-span spacing and 0.1 of it. With a short span of 3000 those lengths
            // are 900 and 300.
            if(caseEdges[i].equals("C")){
                topBarSpacing[i] = Double.toString(xDirEdgeSpan[8]);
                topDistBarSpan[i]= Double.toString(bundle.getDouble("shortSpan")*0.3);
            }
            else {
                topBarSpacing[i] = Double.toString(xDirMidSpan[8]*2);
                topDistBarSpan[i] = Double.toString(bundle.getDouble("shortSpan")*0.1);
            }
        }
        for(int i=1;i<4;i+=2)
        {
            // Same rule for edges 1 and 3, using the y arrays and the long span.
            if(caseEdges[i].equals("C")){
                topBarSpacing[i] = Double.toString(yDirEdgeSpan[8]);
                topDistBarSpan[i]= Double.toString(bundle.getDouble("longSpan")*0.3);
            }
            else {
                topBarSpacing[i] = Double.toString(yDirMidSpan[8]*2);
                topDistBarSpan[i] = Double.toString(bundle.getDouble("longSpan")*0.1);
            }
        }

        // callFrom chooses both the inflated layout and the block that fills it; values outside 0
        // to 5 leave the layout's texts untouched.
        switch(callFrom){

            // populate the design data table
            case 0:

                // Design data, ending with 0.75 and 0.125 of each effective span: an effective
                // short span of 2000 mm gives 1500.0 mm and 250.0 mm.
                this.textSetter(longSpan, R.id.row_1);
                this.textSetter(shortSpan, R.id.row_2);
                this.textSetter(selfWeight, R.id.row_3);
                this.textSetter(deadLoad, R.id.row_4);
                this.textSetter(liveLoad, R.id.row_5);
                // A fixed 1.5 is written here rather than a value from the extras.
                this.textSetter(1.5+"", R.id.row_5_1);
                this.textSetter(factoredLoad, R.id.row_5_2);
                this.textSetter(totalThickness, R.id.row_6);
                this.textSetter(depthX, R.id.row_7);
                this.textSetter(depthY, R.id.row_8);
                this.textSetter(cover, R.id.row_9);
                this.textSetter(effectiveShortSpan, R.id.row_10);
                this.textSetter(effectiveLongSpan, R.id.row_11);
                this.textSetter(rRatio, R.id.row_12);
                this.textSetter(Double.toString(0.75 * bundle.getDouble("effectiveShortSpan")) + " mm", R.id.row_13);
                this.textSetter(Double.toString(0.125 * bundle.getDouble("effectiveShortSpan")) + " mm", R.id.row_14);
                this.textSetter(Double.toString(0.75 * bundle.getDouble("effectiveLongSpan")) + " mm", R.id.row_15);
                this.textSetter(Double.toString(0.125 * bundle.getDouble("effectiveLongSpan")) + " mm", R.id.row_16);
                break;
            // Negative moments and edge steel: rows 8 to 16 take xDirEdgeSpan entries 0 to 8 in
            // order and rows 17 to 25 take yDirEdgeSpan's, with entries 2 to 4 shown in mm² and 5
            // to 8 in mm.
            case 1:

                // populate the Mux Table
                this.textSetter(fck,R.id.row_1);
                this.textSetter(fy,R.id.row_2);
                this.textSetter(factoredLoad,R.id.row_3);
                this.textSetter(alphaXMinus,R.id.row_4);
                this.textSetter(MuxMinus,R.id.row_5);
                this.textSetter(alphaYMinus,R.id.row_6);
                this.textSetter(MuyMinus,R.id.row_7);
                this.textSetter(Double.toString(xDirEdgeSpan[0]),R.id.row_8);
                this.textSetter(Double.toString(xDirEdgeSpan[1]),R.id.row_9);
                this.textSetter(Double.toString(xDirEdgeSpan[2])+" "+res.getString(R.string.mm2_html),R.id.row_10);
                this.textSetter(Double.toString(xDirEdgeSpan[3])+" "+res.getString(R.string.mm2_html),R.id.row_11);
                this.textSetter(Double.toString(xDirEdgeSpan[4])+" "+res.getString(R.string.mm2_html),R.id.row_12);
                this.textSetter(Double.toString(xDirEdgeSpan[5])+" mm",R.id.row_13);
                this.textSetter(Double.toString(xDirEdgeSpan[6])+" mm",R.id.row_14);
                this.textSetter(Double.toString(xDirEdgeSpan[7])+" mm",R.id.row_15);
                this.textSetter(Double.toString(xDirEdgeSpan[8])+" mm",R.id.row_16);
                this.textSetter(Double.toString(yDirEdgeSpan[0]),R.id.row_17);
                this.textSetter(Double.toString(yDirEdgeSpan[1]),R.id.row_18);
                this.textSetter(Double.toString(yDirEdgeSpan[2])+" "+res.getString(R.string.mm2_html),R.id.row_19);
                this.textSetter(Double.toString(yDirEdgeSpan[3])+" "+res.getString(R.string.mm2_html),R.id.row_20);
                this.textSetter(Double.toString(yDirEdgeSpan[4])+" "+res.getString(R.string.mm2_html),R.id.row_21);
                this.textSetter(Double.toString(yDirEdgeSpan[5])+" mm",R.id.row_22);
                this.textSetter(Double.toString(yDirEdgeSpan[6])+" mm",R.id.row_23);
                this.textSetter(Double.toString(yDirEdgeSpan[7])+" mm",R.id.row_24);
                this.textSetter(Double.toString(yDirEdgeSpan[8])+" mm",R.id.row_25);

                // Fills the reinforcement_text format with a letter, entry 5 of the x edge array,
                // the per-edge top spacing from the loops above, and an effective span rounded to
                // two decimals: the long span for A and C, the short span for B and D.
                String bar_A_text = String.format(res.getString(R.string.reinforcement_text),"A",Double.toString(xDirEdgeSpan[5]),topBarSpacing[0],
                        Double.toString(this.round(bundle.getDouble("effectiveLongSpan"),2.0)));
                String bar_B_text = String.format(res.getString(R.string.reinforcement_text),"B",Double.toString(xDirEdgeSpan[5]),topBarSpacing[1],
                        Double.toString(this.round(bundle.getDouble("effectiveShortSpan"),2.0)));
                String bar_C_text = String.format(res.getString(R.string.reinforcement_text),"C",Double.toString(xDirEdgeSpan[5]),topBarSpacing[2],
                        Double.toString(this.round(bundle.getDouble("effectiveLongSpan"),2.0)));
                String bar_D_text = String.format(res.getString(R.string.reinforcement_text),"D",Double.toString(xDirEdgeSpan[5]),topBarSpacing[3],
                        Double.toString(this.round(bundle.getDouble("effectiveShortSpan"),2.0)));
                this.textSetter(bar_A_text, R.id.description_A);
                this.textSetter(bar_B_text, R.id.description_B);
                this.textSetter(bar_C_text, R.id.description_C);
                this.textSetter(bar_D_text, R.id.description_D);
                this.textSetter(res.getString(R.string.top_steel_continuous),R.id.explanation);

                break;
            // Distribution steel: the positive x moment and the y edge array in rows 6 to 14, then
            // gross area and distributionBar entries 3 to 8.
            case 2:

                this.textSetter(fck,R.id.row_1);
                this.textSetter(fy,R.id.row_2);
                this.textSetter(factoredLoad,R.id.row_3);
                this.textSetter(alphaXPlus,R.id.row_4);
                this.textSetter(MuxPlus,R.id.row_5);
                this.textSetter(Double.toString(yDirEdgeSpan[0]),R.id.row_6);
                this.textSetter(Double.toString(yDirEdgeSpan[1]),R.id.row_7);
                this.textSetter(Double.toString(yDirEdgeSpan[2])+" "+res.getString(R.string.mm2_html),R.id.row_8);
                this.textSetter(Double.toString(yDirEdgeSpan[3])+" "+res.getString(R.string.mm2_html),R.id.row_9);
                this.textSetter(Double.toString(yDirEdgeSpan[4])+" "+res.getString(R.string.mm2_html),R.id.row_10);
                this.textSetter(Double.toString(yDirEdgeSpan[5])+" mm",R.id.row_11);
                this.textSetter(Double.toString(yDirEdgeSpan[6])+" mm",R.id.row_12);
                this.textSetter(Double.toString(yDirEdgeSpan[7])+" mm",R.id.row_13);
                this.textSetter(Double.toString(yDirEdgeSpan[8])+" mm",R.id.row_14);
                this.textSetter(Double.toString(grossArea)+" "+res.getString(R.string.mm2_html),R.id.row_15);
                this.textSetter(Double.toString(distributionBar[3])+" "+res.getString(R.string.mm2_html),R.id.row_16);
                this.textSetter(Double.toString(distributionBar[4])+" "+res.getString(R.string.mm2_html),R.id.row_17);
                this.textSetter(Double.toString(distributionBar[5])+" mm",R.id.row_18);
                this.textSetter(Double.toString(distributionBar[6])+" mm",R.id.row_19);
                this.textSetter(Double.toString(distributionBar[7])+" mm",R.id.row_20);
                this.textSetter(Double.toString(distributionBar[8])+" mm",R.id.row_21);
                this.textSetter(res.getString(R.string.top_steel_distribution),R.id.explanation);

                // These descriptions use distributionBar entries 5 and 8 with the per-edge lengths
                // from the loops above.
                String bar_A1_text = String.format(res.getString(R.string.reinforcement_text),"A",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),
                        topDistBarSpan[0]);
                String bar_B1_text = String.format(res.getString(R.string.reinforcement_text),"B",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),
                        topDistBarSpan[1]);
                String bar_C1_text = String.format(res.getString(R.string.reinforcement_text),"C",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),
                        topDistBarSpan[2]);
                String bar_D1_text = String.format(res.getString(R.string.reinforcement_text),"D",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),
                        topDistBarSpan[3]);
                this.textSetter(bar_A1_text, R.id.description_A);
                this.textSetter(bar_B1_text, R.id.description_B);
                this.textSetter(bar_C1_text, R.id.description_C);
                this.textSetter(bar_D1_text, R.id.description_D);
                // Removes 14 table children starting at child index 3. The indices are child
                // positions in the inflated layout, so reordering that layout changes which rows
                // go.
                tableLayout.removeViews(3,14);

                break;
            // Bottom x steel in the same row order as case 2 but from xDirMidSpan. A and C use
            // distribution bars over one eighth of the effective short span, B uses mid-span bars
            // over three quarters; 2000 mm gives 250.0 and 1500.0.
            case 3:
                this.textSetter(fck,R.id.row_1);
                this.textSetter(fy,R.id.row_2);
                this.textSetter(factoredLoad,R.id.row_3);
                this.textSetter(alphaXPlus,R.id.row_4);
                this.textSetter(MuxPlus,R.id.row_5);
                this.textSetter(Double.toString(xDirMidSpan[0]),R.id.row_6);
                this.textSetter(Double.toString(xDirMidSpan[1]),R.id.row_7);
                this.textSetter(Double.toString(xDirMidSpan[2])+" "+res.getString(R.string.mm2_html),R.id.row_8);
                this.textSetter(Double.toString(xDirMidSpan[3])+" "+res.getString(R.string.mm2_html),R.id.row_9);
                this.textSetter(Double.toString(xDirMidSpan[4])+" "+res.getString(R.string.mm2_html),R.id.row_10);
                this.textSetter(Double.toString(xDirMidSpan[5])+" mm",R.id.row_11);
                this.textSetter(Double.toString(xDirMidSpan[6])+" mm",R.id.row_12);
                this.textSetter(Double.toString(xDirMidSpan[7])+" mm",R.id.row_13);
                this.textSetter(Double.toString(xDirMidSpan[8])+" mm",R.id.row_14);
                this.textSetter(Double.toString(grossArea)+" "+res.getString(R.string.mm2_html),R.id.row_15);
                this.textSetter(Double.toString(distributionBar[3])+" "+res.getString(R.string.mm2_html),R.id.row_16);
                this.textSetter(Double.toString(distributionBar[4])+" "+res.getString(R.string.mm2_html),R.id.row_17);
                this.textSetter(Double.toString(distributionBar[5])+" mm",R.id.row_18);
                this.textSetter(Double.toString(distributionBar[6])+" mm",R.id.row_19);
                this.textSetter(Double.toString(distributionBar[7])+" mm",R.id.row_20);
                this.textSetter(Double.toString(distributionBar[8])+" mm",R.id.row_21);

                String bar_A2_text = String.format(res.getString(R.string.reinforcement_text),"A",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * (1d/8d)),2.0)));
                String bar_B2_text = String.format(res.getString(R.string.reinforcement_text),"B",Double.toString(xDirMidSpan[5]),
                        Double.toString(xDirMidSpan[8]),Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * (3d/4d)),2.0)));
                String bar_C2_text = String.format(res.getString(R.string.reinforcement_text),"C",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * (1d/8d)),2.0)));
                this.textSetter(bar_A2_text, R.id.description_A);
                this.textSetter(bar_B2_text, R.id.description_B);
                this.textSetter(bar_C2_text, R.id.description_C);
                this.textSetter(res.getString(R.string.bottom_steel),R.id.explanation);
                // Child index 28 counts positions in the inflated table, not row ids.
                tableLayout.removeViews(28,1);

                break;
            // Same as case 3 in the y direction, using alphaYPlus, MuyPlus, yDirMidSpan and the
            // effective long span.
            case 4:

                this.textSetter(fck,R.id.row_1);
                this.textSetter(fy,R.id.row_2);
                this.textSetter(factoredLoad,R.id.row_3);
                this.textSetter(alphaYPlus,R.id.row_4);
                this.textSetter(MuyPlus,R.id.row_5);
                this.textSetter(Double.toString(yDirMidSpan[0]),R.id.row_6);
                this.textSetter(Double.toString(yDirMidSpan[1]),R.id.row_7);
                this.textSetter(Double.toString(yDirMidSpan[2])+" "+res.getString(R.string.mm2_html),R.id.row_8);
                this.textSetter(Double.toString(yDirMidSpan[3])+" "+res.getString(R.string.mm2_html),R.id.row_9);
                this.textSetter(Double.toString(yDirMidSpan[4])+" "+res.getString(R.string.mm2_html),R.id.row_10);
                this.textSetter(Double.toString(yDirMidSpan[5])+" mm",R.id.row_11);
                this.textSetter(Double.toString(yDirMidSpan[6])+" mm",R.id.row_12);
                this.textSetter(Double.toString(yDirMidSpan[7])+" mm",R.id.row_13);
                this.textSetter(Double.toString(yDirMidSpan[8])+" mm",R.id.row_14);
                this.textSetter(Double.toString(grossArea)+" "+res.getString(R.string.mm2_html),R.id.row_15);
                this.textSetter(Double.toString(distributionBar[3])+" "+res.getString(R.string.mm2_html),R.id.row_16);
                this.textSetter(Double.toString(distributionBar[4])+" "+res.getString(R.string.mm2_html),R.id.row_17);
                this.textSetter(Double.toString(distributionBar[5])+" mm",R.id.row_18);
                this.textSetter(Double.toString(distributionBar[6])+" mm",R.id.row_19);
                this.textSetter(Double.toString(distributionBar[7])+" mm",R.id.row_20);
                this.textSetter(Double.toString(distributionBar[8])+" mm",R.id.row_21);

                String bar_A3_text = String.format(res.getString(R.string.reinforcement_text),"A",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),
                        Double.toString(this.round((bundle.getDouble("effectiveLongSpan") * (1d/8d)),2.0)));
                String bar_B3_text = String.format(res.getString(R.string.reinforcement_text),"B",Double.toString(yDirMidSpan[5]),
                        Double.toString(yDirMidSpan[8]),
                        Double.toString(this.round((bundle.getDouble("effectiveLongSpan") * (3d/4d)),2.0)));
                String bar_C3_text = String.format(res.getString(R.string.reinforcement_text),"C",Double.toString(distributionBar[5]),
                        Double.toString(distributionBar[8]),
                        Double.toString(this.round((bundle.getDouble("effectiveLongSpan") * (1d/8d)),2.0)));
                this.textSetter(bar_A3_text, R.id.description_A);
                this.textSetter(bar_B3_text, R.id.description_B);
                this.textSetter(bar_C3_text, R.id.description_C);
                this.textSetter(res.getString(R.string.bottom_steel),R.id.explanation);
                tableLayout.removeViews(28,1);

                break;
            // Torsion steel: torsionalBar entries 0 to 10 go to rows 1 to 11, and both
            // descriptions use 0.2 of the effective short span passed through the one-argument
            // round.
            case 5:

                this.textSetter(Double.toString(torsionalBar[0])+" "+res.getString(R.string.mm2_html), R.id.row_1);
                this.textSetter(Double.toString(torsionalBar[1])+" "+res.getString(R.string.mm2_html), R.id.row_2);
                this.textSetter(Double.toString(torsionalBar[2])+" mm", R.id.row_3);
                this.textSetter(Double.toString(torsionalBar[3])+" mm", R.id.row_4);
                this.textSetter(Double.toString(torsionalBar[4])+" mm", R.id.row_5);
                this.textSetter(Double.toString(torsionalBar[5])+" mm", R.id.row_6);
                this.textSetter(Double.toString(torsionalBar[6])+" "+res.getString(R.string.mm2_html), R.id.row_7);
                this.textSetter(Double.toString(torsionalBar[7])+" mm", R.id.row_8);
                this.textSetter(Double.toString(torsionalBar[8])+" mm", R.id.row_9);
                this.textSetter(Double.toString(torsionalBar[9])+" mm", R.id.row_10);
                this.textSetter(Double.toString(torsionalBar[10])+" mm", R.id.row_11);

                String bar_A4_text = String.format(res.getString(R.string.torsional_bar),"A",Double.toString(torsionalBar[2]),
                        Double.toString(torsionalBar[5]),
                        Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * 0.2))),
                        Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * 0.2))));
                String bar_B4_text = String.format(res.getString(R.string.torsional_bar),"B",Double.toString(torsionalBar[7]),
                        Double.toString(torsionalBar[10]),
                        Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * 0.2))),
                        Double.toString(this.round((bundle.getDouble("effectiveShortSpan") * 0.2))));

                this.textSetter(bar_A4_text, R.id.description_A);
                this.textSetter(bar_B4_text, R.id.description_B);
                this.textSetter(res.getString(R.string.torsional_two_edge_discontinuous),R.id.explanation);
                // Runs after the shared explanation is set, so caseNum 0 and 9 replace that text
                // and clear the whole table.
                if(caseNum==0||caseNum==9){
                    tableLayout.removeAllViews();
                    this.textSetter("Torsional reinforcement not required",R.id.explanation);
                }
                // caseNum 1, 2, 4 and 5 drop seven children from index 2, and 8 drops seven from
                // index 9; caseNum 3, 6 and 7 keep the full table.
                if(caseNum==1 || caseNum == 2 || caseNum ==4 || caseNum ==5){
                    tableLayout.removeViews(2,7);
                }
                if(caseNum == 8){
                    tableLayout.removeViews(9,7);
                }
                break;
        }
    }
    /**
     * Adds the distance to the next multiple of 10 above the value: 397 gives 397+10-7 = 400, and
     * 403 gives 410.
     */
    private Double round(Double number){
        return number+10.0-(number%10.0);
    }
    /**
     * Scales by 10^numOfDigits, rounds with Math.round and scales back: 2345.678 with 2 gives
     * 234567.8, then 234568, then 2345.68.
     */
    private Double round(Double number, Double numOfDigits){
        return Math.round(number*Math.pow(10,numOfDigits))/Math.pow(10,numOfDigits);
    }
}
