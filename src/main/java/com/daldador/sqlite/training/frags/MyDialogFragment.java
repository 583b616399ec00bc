/*
 * Builds a full-screen translucent hint overlay chosen by an integer position. The position goes
 * in through the argument bundle in newInstance and is read back in onCreateDialog. There it
 * selects which hint images are added to a RelativeLayout inflated from the tooltip layout. The
 * fields hold that container and the image and params currently being built. A tap on the
 * container then closes the dialog after a short delay.
 */
package com.daldador.sqlite.training.frags;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daldador.sqlite.training.R;

// класс для всех "окошек с подсказками"
public class MyDialogFragment extends DialogFragment {
    /**
     * Container inside the inflated layout that receives the hint images; the click listener also
     * closes the dialog through it, so it must be set before that listener is attached.
     */
    RelativeLayout dialogContent;
    /**
     * Reused as scratch: each image gets a fresh params object, and views already added keep the
     * params they were given.
     */
    RelativeLayout.LayoutParams dialogImageParams;
    ImageView dialogImage;

    // инициализация нового экземпляра
    public static MyDialogFragment newInstance(int pos){
        // Always create the fragment through this factory, since onCreateDialog reads "pos" from
        // getArguments() and expects the bundle to be there.
        MyDialogFragment dialogF = new MyDialogFragment();
        Bundle args = new Bundle();
        args.putInt("pos", pos); // передаем позицию окошка с подсказкой
        dialogF.setArguments(args);
        return dialogF;
    }

    /**
     * Creates the dialog, the dim background and the hint images each time the dialog is built.
     * Any "pos" outside 1 to 5 leaves the overlay with no images.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The translucent, title-less theme lets the dimmed window show the screen beneath rather
        // than a framed dialog box.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);

        // Настраиваем основные параметры диалога:
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.tooltip_onlyimage, null);
        Drawable backgroundLayout = new ColorDrawable(Color.BLACK);
        // Alpha runs from 0 to 255, so 200 makes the black layer about 78% opaque and the
        // underlying screen stays faintly visible.
        backgroundLayout.setAlpha(200);

        dialog.getWindow().setBackgroundDrawable(backgroundLayout);
        dialog.getWindow().setContentView(dialogLayout);

        // Must follow setContentView, because the lookup runs on the inflated layout that the
        // images are added to.
        dialogContent = dialogLayout.findViewById(R.id.dialog_content);

        switch (getArguments().getInt("pos")){
            case 1:
            {
                // сначала -- затемняющая палец область
                dialogImage= new ImageView(getContext());
                dialogImage.setImageResource(R.drawable.sqlite_tap);
                dialogImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The padding is in pixels and only on the bottom. A wrap_content view centred in
                // its parent grows by 350, so the picture ends up 175 px above the parent's
                // centre.
                dialogImage.setPadding(0,0,0,350);
                dialogImage.setLayoutParams(dialogImageParams);
                dialogContent.addView(dialogImage);

                // стрелочки над FAB
                dialogImage= new ImageView(getContext());
                dialogImage.setImageResource(R.drawable.sqlite_fab2);
                dialogImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // This 60 px bottom padding lifts the arrows above the bottom-right corner, where
                // the parent-bottom and parent-right rules place them.
                dialogImage.setPadding(0,0,0,60);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The END rule repeats the RIGHT rule so the image stays in the same corner when
                // start/end alignment is in effect.
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                dialogImage.setLayoutParams(dialogImageParams);
                dialogContent.addView(dialogImage);
            }
            break;
            case 2:
            {
                // стрелочки над FAB
                dialogImage= new ImageView(getContext());
                dialogImage.setImageResource(R.drawable.sqlite_fab1);
                dialogImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogImage.setPadding(0,0,0,60);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                dialogImage.setLayoutParams(dialogImageParams);
                dialogContent.addView(dialogImage);
            }
            break;

            case 3:
            {
                // стрелочки над FAB
                dialogImage= new ImageView(getContext());
                dialogImage.setImageResource(R.drawable.sqlite_fab3);
                dialogImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogImage.setPadding(0,0,0,60);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dialogImageParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                dialogImage.setLayoutParams(dialogImageParams);
                dialogContent.addView(dialogImage);
            }
            break;
            case 4:
            {
                // подсказка о свайпе по центру
                dialogImage= new ImageView(getContext());
                // Unlike the other cases, this image gets no padding, so it sits exactly in the
                // centre.
                dialogImage.setImageResource(R.drawable.sqlite_swipe);
                dialogImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogImage.setLayoutParams(dialogImageParams);
                dialogContent.addView(dialogImage);
            }
            break;
            case 5:
            {
                // сначала -- затемняющая палец область
                dialogImage= new ImageView(getContext());
                dialogImage.setImageResource(R.drawable.sqlite_tap2);
                dialogImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Same placement as case 1 (centred, shifted up by the 350 px bottom padding), but
                // with a different drawable.
                dialogImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                dialogImage.setPadding(0,0,0,350);
                dialogImage.setLayoutParams(dialogImageParams);
                dialogContent.addView(dialogImage);
            }
            break;
        }

        // Отмечаем, что при желании диалог можно закрыть тапнув вне его области
        // как Back
        dialog.setCanceledOnTouchOutside(true);
        // With both flags set, the Back key or a touch outside the window closes the hint straight
        // away, without the delay used for taps on the content.
        dialog.setCancelable(true);

        // Only taps on the content container go through the delayed close below.
        dialogContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // закрываем диалог с небольшой задержкой
                dialogContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Runnable runs on the container's handler 500 ms after the tap, so
                        // the overlay stays visible for half a second before it closes.
                        dialog.dismiss();
                    }
                }, 500);
            }
        });
        // The caller shows this dialog; the fragment manages it from then on.
        return dialog;
    }
}
