package com.torroro.advtmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
 * Окно статистики.
 * Показывается, если с сервера пришёл параметр stat == 1 и пользователь ещё не нажал
 * OK или "Не показывать сообщение". По OK открывается страница статистики в webview,
 * куда передаются пин и версия.
 */
public class AdvtStatsDialog {

    private InnerDialog mInnerDialog;

    /**
     * Конструктор
     * @param pContext Активити где показывается окно.
     * @param pButtonInfos Массив описаний кнопок:
     * * BACKGROUND - фон диалогового окна.
     * * OK - открыть страницу статистики
     * * CANCEL - закрыть окно
     * * NEVERSHOWAGAIN - кнопка "Не показывать сообщение"
     * Может быть null, тогда рисуются bitmap по умолчанию.
     * @param pCallback Реализация IAdvtCallback передаваемая для уведомления о завершении работы диалогового окна.
     * @param pTextInfo Информация о позиционировании текста на диалоговом окне. Может быть null.
     */
    public AdvtStatsDialog(Activity pContext, AdvtButtonInfo[] pButtonInfos,
    		IAdvtCallback pCallback, TextInfo pTextInfo) {
        mInnerDialog = new InnerDialog(pContext, pButtonInfos, pCallback, pTextInfo);
    }

    /**
     * Показывает диалог "Окно статистики".
     * @return true, Диалог отображается, в противном случае false.
     */
    public boolean show() {
        boolean tDialogShown = false;

        // AdvtButton.getContext() must be non-null here, because nothing below is guarded.
        Context tContext = AdvtButton.getContext();
        SharedPreferences tSharedPreferences = tContext.getSharedPreferences(AdvtParameters.SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
        // The flag defaults to true, so the window keeps appearing until OK or NEVERSHOWAGAIN
        // stores false. The file and key names must match the ones written in onButtonClick.
        boolean tShow = tSharedPreferences.getBoolean("com.torroro.advtmodule.AdvtStatsDialog", true);
        if(tShow) {
            // If there are no server parameters, or stat is anything but 1, nothing is shown and
            // this returns false.
            if (AdvtButton.mcParametersResult != null) {
                if (AdvtButton.mcParametersResult.stat == 1) {
                    tDialogShown = true;
                    mInnerDialog.show();
                }
            }
        }

        return tDialogShown;
    }

    /**
     * Представление окна статистики.
     */
    private final static class InnerDialog extends Dialog implements IAdvtButtonClickListener {

        protected Activity mContext;
        protected FrameLayout mLayout;
        protected IAdvtCallback mCallback;
        protected AdvtButtonInfo[] mButtonInfos;
        protected TextInfo mTextInfo;

        /**
         * Конструктор.
         */
        protected InnerDialog(Activity pContext, AdvtButtonInfo[] pButtonInfos,
                              IAdvtCallback pCallback, TextInfo pTextInfo) {
            super(pContext, android.R.style.Theme_Panel);

            mContext = pContext;
            mCallback = pCallback;
            mTextInfo = pTextInfo == null ? null : pTextInfo.copy();
            // Back and outside touches cannot close the window. Only onButtonClick dismisses it
            // and notifies the callback.
            setCancelable(false);
            setCanceledOnTouchOutside(false);

            if (pButtonInfos == null) {
                loadDefault();
            } else {
                mButtonInfos = pButtonInfos;
            }

            final DisplayMetrics tDisplayMetrics = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(tDisplayMetrics);

            // The defaults are relative to the background bitmap and are scaled by the screen
            // ratios below. For a 1024x600 background on a 1280x720 screen, paddingTop goes 120 →
            // 144 and width goes 337 → 421.
            if (mTextInfo == null) {
                mTextInfo = new TextInfo();
                mTextInfo.fontSize = 16;
                mTextInfo.fontColor = Color.BLACK;
                mTextInfo.paddingTop = (int) (mButtonInfos[0].mButton[0].getHeight() * 0.2f);
                mTextInfo.width = (int) (mButtonInfos[0].mButton[0].getWidth() * 0.33f);
            }

            // repositioning TextInfo
            final Bitmap tBackgroundBitmap = mButtonInfos[0].mButton[0];
            // These are screen-to-background ratios, computed with forced float division.
            final float tAspectRatioWidth = tDisplayMetrics.widthPixels / (tBackgroundBitmap.getWidth() * 1.0f);
            final float tAspectRatioHeight = tDisplayMetrics.heightPixels / (tBackgroundBitmap.getHeight() * 1.0f);

            // This scaling applies to a copy of a TextInfo supplied by the caller, so reusing the
            // same object for a second dialog scales it once again from its own values.
            mTextInfo.paddingTop = (int) (mTextInfo.paddingTop * tAspectRatioHeight);
            mTextInfo.width = (int) (mTextInfo.width * tAspectRatioWidth);

            // repositioning buttons
            AdvtButtonInfo.BitmapsBuilder.scaleForThisWindow(mButtonInfos);
        }

        /**
         * Заполнить значениями по умолчанию.
         */
        private void loadDefault() {
            // Order matters: the background must be first, because the constructor reads
            // mButtonInfos[0]. The three buttons follow it.
            final Bitmap[] tBackground = new Bitmap[2];

            final Bitmap[] tButtonOk = new Bitmap[2];
            final Bitmap[] tButtonCancel = new Bitmap[2];
            final Bitmap[] tButtonNeverShowAgain = new Bitmap[2];
            final int[] tPosBackground = new int[2];
            final int[] tPosButtonNeverShowAgain = new int[] {70, 400};
            final int[] tPosButtonCancel = new int[] {390, 400};
            final int[] tPosButtonOk = new int[] {680, 400};

            tBackground[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/reklama_bg_1.png", 1024, 600);
            tBackground[1] = tBackground[0];

            tButtonOk[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_0.png", 235, 137);
            tButtonOk[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/ok_1.png", 235, 137);

            tButtonCancel[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_0.png", 235, 137);
            tButtonCancel[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/cancel_1.png", 235, 137);

            tButtonNeverShowAgain[0] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/never_0.png", 278, 137);
            tButtonNeverShowAgain[1] = AdvtButtonInfo.BitmapsBuilder.createBitmapFromAssets("advt/never_1.png", 278, 137);

            mButtonInfos = new AdvtButtonInfo[] {new AdvtButtonInfo(tBackground, tPosBackground, AdvtButtonType.BACKGROUND),
                                                 new AdvtButtonInfo(tButtonOk, tPosButtonOk, AdvtButtonType.OK),
                                                 new AdvtButtonInfo(tButtonCancel, tPosButtonCancel, AdvtButtonType.CANCEL),
                                                 new AdvtButtonInfo(tButtonNeverShowAgain, tPosButtonNeverShowAgain, AdvtButtonType.NEVERSHOWAGAIN)};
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
            mLayout.addView(tBackground, tBackgroundLayoutParams);

            // Without server parameters there is no stat_ph text, only the background and the
            // buttons.
            if (AdvtButton.mcParametersResult != null) {
                // create TextView
                final TextView tTextView = new TextView(mContext);
                tTextView.setTextSize(mTextInfo.fontSize);
                tTextView.setPadding(0, mTextInfo.paddingTop, 0, 0);
                tTextView.setText(AdvtButton.mcParametersResult.stat_ph);
                tTextView.setTextColor(mTextInfo.fontColor);

                final FrameLayout.LayoutParams tTextViewLayoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                mLayout.addView(tTextView, tTextViewLayoutParams);

                // Any exception from setWidth is ignored, so the text keeps its wrap-content
                // width.
                try {
                    tTextView.setWidth(mTextInfo.width);
                } catch(Exception exception) {
                    // JUST PASS
                }
            }
            setContentView(mLayout, tDialogLayoutParams);
        }

        /**
         * Реакция на нажатие: OK открывает страницу статистики, OK и NEVERSHOWAGAIN
         * запрещают дальнейший показ окна; затем окно закрывается.
         * @param pType Тип нажатой кнопки.
         */
        @Override
        public void onButtonClick(AdvtButtonType pType) {
            // All steps share one try block. An exception at any step skips everything after it,
            // including the flag write, dismiss() and the callback.
            try {
                if(pType == AdvtButtonType.OK) {
                    // The web view opens before the flag is stored. The query is built from the
                    // current AdvtButton values.
                    new WebViewDialog(mContext, "https://inf.example/page.php?n=" + AdvtButton.n + "&p=" + AdvtButton.p + "&v=" + AdvtButton.version + "&di=" + AdvtButton.pin).show();
                    Context tContext = AdvtButton.getContext();
                    SharedPreferences tSharedPreferences = tContext.getSharedPreferences(AdvtParameters.SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor tSharedPreferencesEditor = tSharedPreferences.edit();
                    tSharedPreferencesEditor.putBoolean("com.torroro.advtmodule.AdvtStatsDialog", false);
                    // commit() writes synchronously, so a later show() reads false and stays
                    // hidden.
                    tSharedPreferencesEditor.commit();
                } else if (pType == AdvtButtonType.NEVERSHOWAGAIN) {
                    // NEVERSHOWAGAIN only stores the flag. CANCEL and the other types store
                    // nothing, so the window can appear again.
                    Context tContext = AdvtButton.getContext();
                    SharedPreferences tSharedPreferences = tContext.getSharedPreferences(AdvtParameters.SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor tSharedPreferencesEditor = tSharedPreferences.edit();
                    tSharedPreferencesEditor.putBoolean("com.torroro.advtmodule.AdvtStatsDialog", false);
                    tSharedPreferencesEditor.commit();
                }

                // Dismissal and the callback run for every button type, after any preference
                // write.
                AdvtButton.debug("button clicked = " + pType.name());

                // Dialog is completed
                dismiss();

                // notify our client
                if (mCallback != null) {
                    mCallback.completedAdvtDialogWork();
                }
            } catch(Exception exception) {
                // ignore errors so the user can keep working with the app
            }
        }

    }

}
