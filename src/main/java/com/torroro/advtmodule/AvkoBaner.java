/*
 * Draws an ad banner from a bitmap, text and link that all instances share statically, and opens
 * the link when tapped. setAdvtParameters stores the content under mSync. The constructor then
 * works out, for each of the four AdvtSize presets, a uniform scale that fits the current bitmap
 * inside that preset. onMeasure picks a preset from AdvtButton.p and AdvtButton.advtSize, sets the
 * view size and stores the matching scaled copy in tempBitmap. onDraw paints tempBitmap, or, when
 * there is no bitmap, wraps the text over a background asset. Content must be set before
 * construction, or the scales stay zero.
 */
package com.torroro.advtmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

class AvkoBaner extends View {

    /**
     * Source banner image shared by every instance. setAdvtParameters writes it under mSync; the
     * constructor, onMeasure and onDraw read it.
     */
    static Bitmap mBitmap = null;
    /**
     * Holds mBitmap scaled to the chosen size, or mBitmap itself in the band between Medium and
     * Big. onDraw draws it without a null check, so onMeasure must have set it before the first
     * draw of a non-null mBitmap.
     */
    public static Bitmap tempBitmap = null;
    /**
     * Tap target used by onTouchEvent; while it is null, taps open nothing.
     */
    static String mLink = null;
    /**
     * Fallback text, drawn only when mBitmap is null and the text is longer than three characters.
     */
    static String mText = null;

    /**
     * Lock shared by setAdvtParameters, clearAdvtParameters and onDraw, so content is not swapped
     * during a draw.
     */
    static Object mSync = new Object();

    private AdvtSize mSize;
    /**
     * Bitmap size captured in the constructor. onMeasure compares these values, not the current
     * bitmap, so a bitmap set later is banded by the old size.
     */
    private float width;
    private float height;
    /**
     * Recommended preset size divided by bitmap size, for each axis. All of them stay 0 when no
     * bitmap exists at construction.
     */
    private float microScaleX, microScaleY, smallScaleX, smallScaleY, mediumScaleX, mediumScaleY, bigScaleX, bigScaleY;
    /**
     * The smaller ratio of each X/Y pair, so scaling both sides by it fits the bitmap inside the
     * preset without changing its aspect ratio.
     */
    private float microScale, smallScale, mediumScale, bigScale;
    /**
     * Text size found by the first text draw and reused on later draws; 0 means the search has not
     * run yet.
     */
    private int size;

    /**
     * Computes the scales once from whatever bitmap is set now. When AdvtButton.p is 42 or 32, it
     * also pre-builds tempBitmap with the same bands onMeasure uses. Any exception is swallowed,
     * which can leave the fields only partly filled.
     */
    public  AvkoBaner(Context context, AdvtSize pSize) {
        super(context);
        this.mSize = pSize;
        try
        {
            if (mBitmap != null) {
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
                // An int recommended width divided by the float width gives a float ratio, e.g.
                // 320 / 640f = 0.5.
                microScaleX = AdvtSize.Micro.getRecommendedWidth() / width;
                microScaleY = AdvtSize.Micro.getRecommendedHeight() / height;
                smallScaleX = AdvtSize.Small.getRecommendedWidth() / width;
                smallScaleY = AdvtSize.Small.getRecommendedHeight() / height;
                mediumScaleX = AdvtSize.Medium.getRecommendedWidth() / width;
                mediumScaleY = AdvtSize.Medium.getRecommendedHeight() / height;
                bigScaleX = AdvtSize.Big.getRecommendedWidth() / width;
                bigScaleY = AdvtSize.Big.getRecommendedHeight() / height;

                // Example: a preset asking for 320x50 and a 640x200 bitmap give X 0.5 and Y 0.25,
                // so the scale is 0.25 and the bitmap becomes 160x50.
                if (microScaleX <= microScaleY) {
                    microScale = microScaleX;
                }
                else {
                    microScale = microScaleY;
                }
                if (smallScaleX <= smallScaleY) {
                    smallScale = smallScaleX;
                }
                else {
                    smallScale = smallScaleY;
                }
                if (mediumScaleX <= mediumScaleY) {
                    mediumScale = mediumScaleX;
                }
                else {
                    mediumScale = mediumScaleY;
                }
                if (bigScaleX <= bigScaleY) {
                    bigScale = bigScaleX;
                }
                else {
                    bigScale = bigScaleY;
                }

                // Bands for AdvtButton.p 42 or 32. A bitmap no larger than Medium on both axes is
                // scaled by mediumScale, which may enlarge it. One strictly between Medium and Big
                // on both axes is kept as is. One at least Big on both axes is scaled by bigScale.
                // The last test is always true when reached, because failing the first band means
                // one axis exceeds Medium, so every other shape also uses bigScale.
                if (AdvtButton.p == 42 || AdvtButton.p == 32) {
                    if ((width <= AdvtSize.Medium.getRecommendedWidth()) && (height <= AdvtSize.Medium.getRecommendedHeight())) {
                        // Example: with Medium at 300x250 and a 150x100 bitmap, mediumScale is
                        // min(2, 2.5) = 2, so the copy is 300x200.
                        tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * mediumScale), (int) (mBitmap.getHeight() * mediumScale)});
                    }
                    else {
                        if ((width > AdvtSize.Medium.getRecommendedWidth()) && (height > AdvtSize.Medium.getRecommendedHeight()) && (width < AdvtSize.Big.getRecommendedWidth()) && (height < AdvtSize.Big.getRecommendedHeight())) {
                            tempBitmap = mBitmap;
                        }
                        else {
                            if ((width >= AdvtSize.Big.getRecommendedWidth()) && (height >= AdvtSize.Big.getRecommendedHeight())) {
                                tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * bigScale), (int) (mBitmap.getHeight() * bigScale)});
                            }
                            else {
                                if ((width > AdvtSize.Medium.getRecommendedWidth()) || (height > AdvtSize.Medium.getRecommendedHeight())) {
                                    tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * bigScale), (int) (mBitmap.getHeight() * bigScale)});
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    static void clearAdvtParameters() {
        synchronized (mSync) {

        }
    }

    /**
     * Replaces all three content fields together under mSync. Existing views keep their scales and
     * tempBitmap until they are re-measured, and re-measuring still bands by the old width and
     * height.
     */
    static void setAdvtParameters(Bitmap pBitmap, String pText, String pLink) {
        synchronized (mSync) {
            mBitmap = pBitmap;
            mText = pText;
            mLink = pLink;
        }
    }

    /**
     * Ignores the parent's measure specs. With no bitmap, the view takes the recommended size of
     * AdvtButton.advtSize. With a bitmap, it takes the scaled bitmap size and refreshes tempBitmap
     * to match, so each pass outside the middle band builds a new scaled copy.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBitmap == null) {
            if (AdvtButton.advtSize == AdvtSize.Micro) {
                setMeasuredDimension(AdvtSize.Micro.getRecommendedWidth(), AdvtSize.Micro.getRecommendedHeight());
            }
            if (AdvtButton.advtSize == AdvtSize.Small) {
                setMeasuredDimension(AdvtSize.Small.getRecommendedWidth(), AdvtSize.Small.getRecommendedHeight());
            }
            if (AdvtButton.advtSize == AdvtSize.Medium) {
                setMeasuredDimension(AdvtSize.Medium.getRecommendedWidth(), AdvtSize.Medium.getRecommendedHeight());
            }
            if (AdvtButton.advtSize == AdvtSize.Big) {
                setMeasuredDimension(AdvtSize.Big.getRecommendedWidth(), AdvtSize.Big.getRecommendedHeight());
            }
        }
        if (mBitmap != null) {
            // Same bands as in the constructor, so the measured size and tempBitmap agree.
            if ((AdvtButton.p == 42) || (AdvtButton.p == 32)) {
                if ((width <= AdvtSize.Medium.getRecommendedWidth()) && (height <= AdvtSize.Medium.getRecommendedHeight())) {
                    setMeasuredDimension((int) (mBitmap.getWidth() * mediumScale), (int) (mBitmap.getHeight() * mediumScale));
                    tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * mediumScale), (int) (mBitmap.getHeight() * mediumScale)});
                }
                else {
                    if ((width > AdvtSize.Medium.getRecommendedWidth()) && (height > AdvtSize.Medium.getRecommendedHeight()) && (width < AdvtSize.Big.getRecommendedWidth()) && (height < AdvtSize.Big.getRecommendedHeight())) {
                        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
                        tempBitmap = mBitmap;
                    }
                    else {
                        if ((width >= AdvtSize.Big.getRecommendedWidth()) && (height >= AdvtSize.Big.getRecommendedHeight())) {
                            setMeasuredDimension((int) (mBitmap.getWidth() * bigScale), (int) (mBitmap.getHeight() * bigScale));
                            tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * bigScale), (int) (mBitmap.getHeight() * bigScale)});
                        }
                        else {
                            // Reached for mixed shapes, e.g. a bitmap wider than Medium but no
                            // taller than Medium, which is then scaled by bigScale.
                            if ((width > AdvtSize.Medium.getRecommendedWidth()) || (height > AdvtSize.Medium.getRecommendedHeight())) {
                                setMeasuredDimension((int) (mBitmap.getWidth() * bigScale), (int) (mBitmap.getHeight() * bigScale));
                                tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * bigScale), (int) (mBitmap.getHeight() * bigScale)});
                            }
                        }
                    }
                }
            }
            else {
                // Other p values scale by the preset named by AdvtButton.advtSize.
                if ((AdvtButton.advtSize == AdvtSize.Micro)) {
                    setMeasuredDimension((int) (mBitmap.getWidth() * microScale), (int) (mBitmap.getHeight() * microScale));
                    tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * microScale), (int) (mBitmap.getHeight() * microScale)});
                }
                else {
                    if ((AdvtButton.advtSize == AdvtSize.Small)) {
                        setMeasuredDimension((int) (mBitmap.getWidth() * smallScale), (int) (mBitmap.getHeight() * smallScale));
                        tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * smallScale), (int) (mBitmap.getHeight() * smallScale)});
                    }
                    else {
                        // Medium, Big and any other advtSize all land here and use mediumScale.
                        setMeasuredDimension((int) (mBitmap.getWidth() * mediumScale), (int) (mBitmap.getHeight() * mediumScale));
                        tempBitmap = BitmapBuilder.scaleForCurrentDevice(mBitmap, new int[]{(int) (mBitmap.getWidth() * mediumScale), (int) (mBitmap.getHeight() * mediumScale)});
                    }
                }
            }
        }
    }

    // This is overriden method to draw a Canvas.
    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        // The lock is held for the whole draw, so setAdvtParameters cannot swap the text or bitmap
        // partway through.
        synchronized (mSync) {
            if (mBitmap != null) {
                // tempBitmap comes from the last onMeasure.
                canvas.drawBitmap(tempBitmap, 0, 0, null);
            }
            else {
                // Text of three characters or fewer draws nothing here.
                if ((mText != null) && (mText.length() > 3)) {
                    canvas.drawARGB(0, 0, 0, 0);
                    // The background asset is decoded on every text draw and scaled to the view's
                    // preset size. It is drawn first so the text lands on top.
                    Bitmap b = BitmapBuilder.getBitmapFromAssets(AdvtButton.getContext(), "advt/default_banner_bg.png", new int[]{728, 90});
                    b = BitmapBuilder.scaleForCurrentDevice(b, new int[]{mSize.getRecommendedWidth(), mSize.getRecommendedHeight()});
                    canvas.drawBitmap(b, 0, 0, null);
                    Paint paint = new Paint();
                    paint.setColor(AdvtButton.mAvkoColor);

                    boolean needToGoNextStep=false;

                    // Each word gets its trailing space back, so measuring a word includes the gap
                    // after it. Repeated spaces give empty words, which become single spaces.
                    String[] arr = mText.split(" ");
                    for (int i = 0; i < arr.length; i++) {
                        arr[i] = arr[i] + " ";
                    }

                    // Tries sizes 50 down to 9 and keeps the first at which the wrapped text fits
                    // the preset height. If none fits, size stays 0 and the search repeats on the
                    // next draw.
                    if (size == 0){
                        // Find the largest text size that fits the banner, if none is set yet.
                        for(int i=50;i>8;i--){
                            paint.setTextSize(i);
                            float tempLength = 0;
                            int tempHeight = i;
                            for(int x=0; x<arr.length;x++){
                                // A word stays on the current line if its width plus the line so
                                // far fits the preset width; otherwise it starts a new line, even
                                // when the word alone is wider. Example: with width 300 and the
                                // line at 250, a 60-wide word wraps.
                                if (paint.measureText(arr[x])+tempLength<=mSize.getRecommendedWidth()){
                                    tempLength += paint.measureText(arr[x]);
                                }
                                else{
                                    // The search counts i + 5 for each extra line, while drawing
                                    // advances only size, so the drawn text takes less height than
                                    // was tested.
                                    tempHeight += i+5;
                                    tempLength = paint.measureText(arr[x]);
                                }
                                // Height is checked only after the last word, and tempHeight
                                // starts at i to count the first line.
                                if ((x==arr.length-1)&&(tempHeight<=mSize.getRecommendedHeight())){
                                    size=i;
                                    needToGoNextStep=true;
                                    break;
                                }
                            }
                            if (needToGoNextStep == true)
                                break;
                        }
                    }
                    // size belongs to this instance and is never reset, so new text from
                    // setAdvtParameters is drawn at the size found for the first text.
                    paint.setTextSize(size);

                    // Drawing repeats the wrap with the cached size. Baselines start at size so
                    // the first line is not drawn above the view, and x restarts at 0 on each new
                    // line.
                    float tempLength = 0;
                    int tempHeight = size;
                    for(int x=0; x<arr.length;x++){
                        if (paint.measureText(arr[x])+tempLength<=mSize.getRecommendedWidth()){
                            canvas.drawText(arr[x], tempLength, tempHeight , paint);
                            tempLength += paint.measureText(arr[x]);
                        }
                        else{
                            tempHeight += size;
                            tempLength = 0;
                            canvas.drawText(arr[x], tempLength, tempHeight, paint);
                            tempLength += paint.measureText(arr[x]);
                        }
                    }
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is acted on only at ACTION_UP, and only once a link is set. Returning true
        // consumes the whole gesture, so this view receives the matching UP.
        super.onTouchEvent(event);
        // Links starting with market or amzn are launched as ACTION_VIEW intents. If that throws,
        // for example when no activity can handle them, a web form of the link opens in
        // AvkoDialog. Any other link goes straight to AvkoDialog.
        if(event.getAction()==MotionEvent.ACTION_UP && mLink != null){
            if (mLink.startsWith("market")) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(mLink));
                    // NO_HISTORY keeps the opened activity off the back stack once the user leaves
                    // it, and CLEAR_WHEN_TASK_RESET drops it when the task is reset.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    AdvtButton.getContext().startActivity(marketIntent);
                } catch (Exception e) {
                    final String googleLink = mLink.replace("market://details","https://play.google.com/store/apps/details");
                    // AdvtButton.getContext() is an Activity here, and the dialog is created on
                    // its UI thread.
                    AdvtButton.getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new AvkoDialog(AdvtButton.getContext(), googleLink).show();
                        }});
                }
            }
            else {
                if (mLink.startsWith("amzn")) {
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        AdvtButton.getContext().startActivity(marketIntent);
                    } catch (Exception e) {
                        final String amazonLink = mLink.replace("amzn://apps/android?p=","http://www.amazon.com/gp/mas/dl/android?p=");
                        AdvtButton.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AvkoDialog(AdvtButton.getContext(), amazonLink).show();
                            }
                        });
                    }
                }
                else {
                    AdvtButton.getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mLink is read when the runnable runs, so if the link is replaced in
                            // the meantime, the new value opens.
                            new AvkoDialog(AdvtButton.getContext(), mLink).show();
                        }
                    });
                }
            }
        }
        return true;
    }
}
