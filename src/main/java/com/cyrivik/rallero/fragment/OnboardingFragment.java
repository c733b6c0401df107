/*
 * Fills one onboarding page with a phone image, a magnified graphic, a heading and body text. All
 * four are chosen by the page position passed in the arguments. Only the first page also animates
 * the magnified graphic in.
 */
package com.cyrivik.rallero.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrivik.rallero.R;
import com.cyrivik.rallero.fragment.base.BaseFragment;

public class OnboardingFragment extends BaseFragment
{
    /**
     * Compared against the page position to decide whether the entrance animation plays.
     */
    public static final int FIRST_PAGE = 0;

    @BindView(R.id.onboarding_main_graphic_image_view) public ImageView mMainGraphicImageView;
    @BindView(R.id.onboarding_magnified_graphic_image_view) public ImageView mMagnifiedGraphicImageView;
    @BindView(R.id.onboarding_heading_text_view) public TextView mHeadingTextView;
    @BindView(R.id.onboarding_body_text_view) public TextView mBodyTextView;

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_onboarding;
    }

    @Override
    public void initViews()
    {
        // getArguments() must be non-null here. Bundle.getInt returns 0 for a missing key, so a
        // page without a position is shown as the first page.
        int screenPosition = getArguments().getInt("page_position_args");

        // These ids stay 0 for any position other than 0, 1 or 2, because the switch has no
        // default branch.
        int mainImageResId = 0;
        int magnifiedImageResId = 0;
        int headingResId = 0;
        int bodyResId = 0;

        switch (screenPosition)
        {
            case 0:
                mainImageResId = R.drawable.tutorial_phone_1;
                magnifiedImageResId = R.drawable.tutorial_graphic_1;
                headingResId = R.string.onboarding_heading_1;
                bodyResId = R.string.onboarding_body_1;
                break;

            case 1:
                mainImageResId = R.drawable.tutorial_phone_2;
                magnifiedImageResId = R.drawable.tutorial_graphic_2;
                headingResId = R.string.onboarding_heading_2;
                bodyResId = R.string.onboarding_body_2;
                break;

            case 2:
                mainImageResId = R.drawable.tutorial_phone_3;
                magnifiedImageResId = R.drawable.tutorial_graphic_3;
                headingResId = R.string.onboarding_heading_3;
                bodyResId = R.string.onboarding_body_3;
                break;
        }

        mMainGraphicImageView.setImageResource(mainImageResId);
        mMagnifiedGraphicImageView.setImageResource(magnifiedImageResId);
        mHeadingTextView.setText(headingResId);
        mBodyTextView.setText(bodyResId);

        // Position 0 uses a scale-in animation with an overshoot, starting after 400 ms and
        // lasting for the medium_anim_time integer resource.
        if (screenPosition == FIRST_PAGE)
        {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_in_centre);
            animation.setInterpolator(new OvershootInterpolator());
            animation.setStartOffset(400);
            animation.setDuration(getResources().getInteger(R.integer.medium_anim_time));

            // setAttachment through setAnimation only attaches the animation to the view, so it
            // plays when the view is next drawn rather than starting immediately.
            mMagnifiedGraphicImageView.setAnimation(animation);
        }
    }
}
