package com.health.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.utils.CommonUtils;
import com.prayojana.R;

public class LoaderDialog extends Dialog {

    /**
     * Stays null in the scale-animation branch; onStart and onStop check this before touching
     * frameCycle.
     */
    private Handler frameHandler;
    private Runnable frameCycle;

    @Override
    protected void onStart() {
        super.onStart();
        if (frameHandler != null) {
            // The constructor has already posted frameCycle once. Without this removal, a second
            // pending post of the same Runnable would start a parallel chain sharing the same
            // index, and frames would advance twice per 2000 ms.
            frameHandler.removeCallbacks(frameCycle);
            frameHandler.postDelayed(frameCycle, 2000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (frameHandler != null) {
            // Without this the Runnable keeps reposting itself and swapping images after the
            // dialog has closed.
            frameHandler.removeCallbacks(frameCycle);
        }
    }

    public LoaderDialog(Context context, String text, boolean isCancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kcs_progress_dialog);
        setCancelable(isCancelable);
        final ImageView imageView = (ImageView) findViewById(R.id.dialogProgressBarPatient);
        final ImageView imageViewdoctor = (ImageView) findViewById(R.id.dialogProgressBarDoctor);
        final ImageView imageViewCommon = (ImageView) findViewById(R.id.dialogProgressBarCommon);
        // The empty default matches none of D, H or I, so a missing preference falls through to
        // the scale animation.
        String stakeholdertype = (String) CommonUtils.getPackagePreference(context, "stakeHolderType", "");

        if(stakeholdertype.equalsIgnoreCase("D")||stakeholdertype.equalsIgnoreCase("H")
        ||stakeholdertype.equalsIgnoreCase("I")){

            if(stakeholdertype.equalsIgnoreCase("D")||stakeholdertype.equalsIgnoreCase("H")){
                imageViewdoctor.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                imageViewCommon.setVisibility(View.GONE);

                final int[] images_doctor = new int[] {

                        R.drawable.loader_doctor1,
                        R.drawable.loader_doctor2,
                        R.drawable.loader_doctor3,
                };
                // A no-argument Handler binds to the calling thread's Looper, so the constructor
                // must run on a thread that has one, such as the UI thread.
                final Handler h = new Handler();
                frameHandler = h;
                final int delay = 2000; //milliseconds

                // The assignment inside the argument is what lets onStart and onStop reach this
                // Runnable later.
                h.postDelayed(frameCycle = new Runnable(){
                    // The index lives in the Runnable, so it survives between runs and also across
                    // a stop and restart.
                    int i =0;

                    @Override
                    public void run() {
                        imageViewdoctor.setImageResource(images_doctor[i]);
                        i++;
                        // With three images, the index goes 0, 1, 2, then 3 > 2 resets it to 0.
                        // Until the first post fires, the layout's own image is shown.
                        if (i > images_doctor.length - 1){
                            i = 0;
                        }
                        h.postDelayed(this, delay);
                    }
                }, delay);


            }else{
                imageViewdoctor.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageViewCommon.setVisibility(View.GONE);

                final int[] images = new int[] {
                        R.drawable.loader1, R.drawable.loader2, R.drawable.loader3, R.drawable.loader4,
                        R.drawable.loader5, R.drawable.loader6, R.drawable.loader7,
                        R.drawable.loader8, R.drawable.loader9, R.drawable.loader10
                };


                final Handler handler = new Handler();
                frameHandler = handler;
                final int delay = 2000; //milliseconds

                // Same self-reposting cycle as the D and H branch, wrapping after index 9.
                handler.postDelayed(frameCycle = new Runnable(){
                    int i=0;
                    @Override
                    public void run() {
                        imageView.setImageResource(images[i]);
                        i++;
                        if (i > images.length - 1){
                            i = 0;
                        }
                        handler.postDelayed(this, delay);
                    }
                }, delay);
            }
        }else{
            imageViewCommon.setVisibility(View.VISIBLE);
            Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale);
            startAnimation.setDuration(1000);
            imageViewCommon.startAnimation(startAnimation);
            // Only eight levels are produced: floor(8 * input) / 8. For example, input 0.3 gives
            // floor(2.4) / 8 = 0.25, so the scale jumps in steps instead of moving smoothly.
            startAnimation.setInterpolator(new Interpolator() {
                private final int steps = 8;

                @Override
                public float getInterpolation(float input) {
                    return (float)Math.floor(steps * input) / steps;
                }

            });
        }

        TextView txt = (TextView)findViewById(R.id.kcs_customdialog_txtMessage);
        txt.setText(text);
        // Makes the area around the layout see-through, so only the layout's own shape shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
