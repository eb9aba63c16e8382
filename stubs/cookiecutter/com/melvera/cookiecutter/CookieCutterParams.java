// Stand-in for the CookieCutter module's crop circle parameters (com.melvera.cookiecutter, not in
// the tree): the circle a CookieCutterImageView crops, in view pixels.
package com.melvera.cookiecutter;

public class CookieCutterParams {

    private int mCircleRadius;
    private float mCenterX;
    private float mCenterY;

    void set(float centerX, float centerY, int circleRadius) {
        mCenterX = centerX;
        mCenterY = centerY;
        mCircleRadius = circleRadius;
    }

    public int getCircleRadius() {
        return mCircleRadius;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }
}
