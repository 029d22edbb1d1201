package com.torroro.advtmodule;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torroro.webviewmodule.WebViewDialog;

/**
 * Спец окно с заданными сервером параметрами. При нажатии кнопки ОК открывается окно с сайтом.
 * Показывается, только если с сервера пришёл параметр spec_d == 1.
 *
 *  mcParametersResult.spec_d - int
 *  mcParametersResult.spec_d_ph - string
 */
public class AdvtSpecDialog {

    private InnerDialog mInnerDialog;

    /**
     * Конструктор спец окна.
     * @param pContext Активити где показывается спец окно.
     * @param pButtonInfos Массив описаний кнопок:
     * * BACKGROUND - фон диалогового окна.
     * * OK - кнопка подтверждения.
     * * CANCEL - кнопка отмены.
     * Может быть null, тогда рисуются bitmap по умолчанию.
     * @param pCallback Реализация IAdvtCallback передаваемая для уведомления о завершении работы диалогового окна.
     * @param pTextInfo Информация о позиционировании текста на диалоговом окне.
     */
    public AdvtSpecDialog(Activity pContext, AdvtButtonInfo[] pButtonInfos, 
    		IAdvtCallback pCallback, TextInfo pTextInfo) {
        mInnerDialog = new InnerDialog(pContext, pButtonInfos, pCallback, pTextInfo);
    }

    /**
     * Показывает спец окно, если это разрешено параметрами с сервера.
     * @return true если диалоговое окно отображается, в противном случае false.
     */
    public boolean show() {
        boolean tDialogShown = false;

        // When AdvtClose.mEnabled is false, this returns false and nothing is shown.
        if (!AdvtClose.mEnabled) {
            return false;
        }

        // The dialog needs a real banner. With no AdvtButton instance, no banner view, or the
        // DefaultView placeholder, it stays hidden. This check also guarantees that getInstance()
        // is non-null when onSetContentView runs during the first show().
        if ((AdvtButton.getInstance() == null) || (AdvtButton.getInstance().mViewBanner == null) ||
                (AdvtButton.getInstance().mViewBanner instanceof AdvtButton.DefaultView)) {

            return tDialogShown;
        }

        // If there are no server parameters, or spec_d is anything but 1, the dialog stays hidden
        // and this returns false.
        if (AdvtButton.mcParametersResult != null) {
            if (AdvtButton.mcParametersResult.spec_d == 1) {
                tDialogShown = true;
                mInnerDialog.show();
            }
        }

        return tDialogShown;
    }

    /**
     * Представление спец окна данного модуля.
     */
    private final static class InnerDialog extends Dialog implements IAdvtButtonClickListener {

        protected Activity mContext;
        protected FrameLayout mLayout;
        protected IAdvtCallback mCallback;
        protected AdvtButton mAdvtButton;
        protected AdvtButtonInfo[] mButtonInfos;
        protected TextInfo mTextInfo;

        /**
         * Конструктор.
         */
        protected InnerDialog(Activity pContext, AdvtButtonInfo[] pButtonInfos,
        		IAdvtCallback pCallback, TextInfo pTextInfo) {

            // Theme_Panel removes the window decorations, so only the layout built in
            // onSetContentView is visible.
            super(pContext, android.R.style.Theme_Panel);

            mContext = pContext;
            mCallback = pCallback;
            mTextInfo = pTextInfo == null ? null : pTextInfo.copy();
            // Back and outside touches cannot close the dialog. It closes only through
            // onButtonClick, which is also the only place the callback fires.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            // Whether supplied or default, element 0 must be the background and its mButton[0]
            // must be non-null, because the text sizing below reads it.
            if (pButtonInfos == null) {
                loadDefault();
            } else {
                mButtonInfos = pButtonInfos;
            }

            final DisplayMetrics tDisplayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(tDisplayMetrics);

            if (mTextInfo == null) {
                mTextInfo = new TextInfo();
                mTextInfo.fontSize = 24;
                mTextInfo.fontColor = Color.BLACK;
                mTextInfo.paddingTop = (int) (mButtonInfos[0].mButton[0].getHeight() * 0.3f);
                // The default text width is half the screen width, e.g. 640 px on a 1280 px wide
                // screen.
                mTextInfo.width = (int) (tDisplayMetrics.widthPixels * 0.5f);
            }

            // repositioning TextInfo
            final Bitmap tBackgroundBitmap = mButtonInfos[0].mButton[0];
            // Screen size is divided by background size, with float division forced by the 1.0f.
            // For example, a 1280x720 screen over a 1024x600 background gives 1.25 and 1.2.
            final float tAspectRatioWidth = tDisplayMetrics.widthPixels / (tBackgroundBitmap.getWidth() * 1.0f);
            final float tAspectRatioHeight = tDisplayMetrics.heightPixels / (tBackgroundBitmap.getHeight() * 1.0f);

            // Only element 0 of the result is used, as the top padding. It replaces any paddingTop
            // the caller supplied, in a copy, so the caller's TextInfo object keeps its own.
            int[] tPos = new int[] {50, 0};
            tPos = AdvtButtonInfo.BitmapsBuilder.reposition(tPos, 0, mTextInfo.width, tAspectRatioWidth, tAspectRatioHeight);
            mTextInfo.paddingTop = tPos[0];

            // repositioning buttons
            AdvtButtonInfo.BitmapsBuilder.scaleForThisWindow(mButtonInfos);
        }

        /**
         * Заполнить значениями по умолчанию.
         */
        private void loadDefault() {
            // Order matters: the background must come first, then OK and CANCEL. Both background
            // states share one bitmap, and its position stays {0, 0}.
            final Bitmap[] tBackground = new Bitmap[2];

            final Bitmap[] tButtonOk = new Bitmap[2];
            final Bitmap[] tButtonCancel = new Bitmap[2];
            final int[] tPosBackground = new int[2];
            final int[] tPosButtonOk = new int[] {650, 400};
            final int[] tPosButtonCancel = new int[] {150, 400};

            tBackground[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/reklama_bg_2.png", 1024, 600);
            tBackground[1] = tBackground[0];

            tButtonOk[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_0.png", 235, 137);
            tButtonOk[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_1.png", 235, 137);

            tButtonCancel[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_0.png", 235, 137);
            tButtonCancel[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_1.png", 235, 137);

            mButtonInfos = new AdvtButtonInfo[] {new AdvtButtonInfo(tBackground, tPosBackground, AdvtButtonType.BACKGROUND),
                                                 new AdvtButtonInfo(tButtonOk, tPosButtonOk, AdvtButtonType.OK),
                                                 new AdvtButtonInfo(tButtonCancel, tPosButtonCancel, AdvtButtonType.CANCEL)};
        }

        /**
         * <pre>
         * Сообщает диалоговому окну что оно создаётся.
         * Сигнализирует об основных шагах жизненного цикла диалогов (таких, как получение фокуса,
         * скрытие или восстановление). Этот метод вызывается перед любым другим действием.
         * Позже родительские классы вызовут другие методы, такие как onStart().
         * </pre>
         * @param pSavedInstanceState Это последнее сохранённое состояние диалогового окна,
         * если окно было пересоздано системой.
         * Иначе это null.
         */
        @Override
        protected void onCreate(Bundle pSavedInstanceState) {
            super.onCreate(pSavedInstanceState);

            // The content is built here, so it is built on the first show(), using
            // mcParametersResult as it is at that moment.
            onSetContentView();
        }

        /**
         * <pre>
         * Вызывается когда происходит событие нажатия на сенсорный экран.
         * Текущее поведение – заставляет диалоговое окно закрываться, когда вне его окна
         * происходит событие нажатия. Вы можете переопределить этот метод, чтобы
         * игнорировать события нажатия на сенсорном экране, произошедшие вне окна.
         * </pre>
         * @param pEvent Само событие.
         * @return Возвращает значение true (успех), если событие обработано, в противном
         * случае false.
         */
        @Override
        public boolean onTouchEvent(MotionEvent pEvent) {
            return super.onTouchEvent(pEvent);
        }

        /**
         * Заключительная инициализация диалогового окна.
         */
        protected void onSetContentView() {
            mLayout = new FrameLayout(mContext);

            final DisplayMetrics tDisplayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(tDisplayMetrics);

            final FrameLayout.LayoutParams tDialogLayoutParams = new FrameLayout.LayoutParams(tDisplayMetrics.widthPixels, tDisplayMetrics.heightPixels, Gravity.CENTER);
            final FrameLayout.LayoutParams tBackgroundLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            // add background to mLayout
            final AdvtDialogView tBackground = new AdvtDialogView(mButtonInfos, this);
            // The background is added first so that the views added later draw on top of it in the
            // FrameLayout.
            mLayout.addView(tBackground, tBackgroundLayoutParams);

            // attach the advertisement button to this dialog's layout
            mAdvtButton = AdvtButton.getInstance();
            // This relies on show() having already checked that getInstance() is non-null.
            mAdvtButton.changeLayout(mLayout, Gravity.CENTER, 102);

            // Without server parameters the dialog shows only the background and the buttons, with
            // no text.
            if (AdvtButton.mcParametersResult != null) {
                // create TextView
                final TextView tTextView = new TextView(mContext);
                tTextView.setTextSize(mTextInfo.fontSize);
                tTextView.setPadding(0, mTextInfo.paddingTop, 0, 0);
                tTextView.setText(AdvtButton.mcParametersResult.spec_d_ph);
                tTextView.setTextColor(mTextInfo.fontColor);

                final FrameLayout.LayoutParams tTextViewLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                mLayout.addView(tTextView, tTextViewLayoutParams);

                // setWidth is called after addView. Any exception is ignored, so the text keeps
                // its wrap-content width and the dialog still opens.
                try {
                    tTextView.setWidth(mTextInfo.width);
                } catch(Exception exception) {
                    // JUST PASS
                }
            }

            // The dialog window is sized to the full screen metrics and centred.
            setContentView(mLayout, tDialogLayoutParams);
        }

        /**
         * <pre>
         * Вызывается когда нажатие произошло в компонентах диалогового окна.
         * Текущее поведение – заставляет диалоговое окно закрываться, когда была нажата одна из
         * кнопок внутри диалогового окна. Вы можете переопределить этот метод, чтобы получить
         * определённую информацию о событии последней нажатой кнопки.
         * </pre>
         * @param pType Тип нажатой кнопки.
         */
        @Override
        public void onButtonClick(AdvtButtonType pType) {
            // Every button type reaches this method. The dialog is dismissed and the client
            // notified before the web view opens. An exception from the callback is not caught.
            AdvtButton.debug("button clicked = " + pType.name());

            // Dialog is completed
            dismiss();

            // notify our client
            if (mCallback != null) {
                mCallback.completedAdvtDialogWork();
            }

            // on OK open the banner link in the web-viewer
            try {
                // The web view opens only for OK with an AvkoBaner banner. A null instance or a
                // failure while opening is swallowed after the callback has already run.
                if ((pType == AdvtButtonType.OK) && ((AdvtButton.getInstance().mViewBanner instanceof AvkoBaner))) {
                    new WebViewDialog(mContext, AvkoBaner.mLink).show();
                }
            } catch (Exception exception) {
                // just pass
            }
        }
    }
}
