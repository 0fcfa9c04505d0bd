/*
 * Draws a circular avatar inside a ring with a gap at the bottom, a progress arc along the ring
 * with a dot at its end, and a level badge sitting in the gap. Sizes come from XML attributes at
 * construction and fix the view's measured size, while setters change level, progress and text
 * size and redraw. The inner AvatarAnimator drives the progress and levelTextSize properties
 * through ObjectAnimator, and animateLevel chains a ring fill, a level change and a text pulse.
 */
package com.prinerel.android.phone.presentation.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.AppUtils;

public class AvatarWithLevelWidget extends View {

  private Paint avatarPaint;
  private Paint ringPaint;
  private Paint progressPaint;
  private Paint indicatorStrokePaint;
  private Paint indicatorFillPaint;
  private Paint badgeBackgroundPaint;
  private Paint levelTextPaint;

  private int ringColor;
  private int progressColor;
  private float ringWidth;
  // space between avatar and ring
  private float ringMargin;

  private float avatarRadius;
  private Bitmap avatarBitmap;

  private float maxProgress;
  private float currentProgress;
  /**
   * Reused output buffer for the indicator dot's x and y, in the rotated ring coordinates used by
   * onDraw.
   */
  private float[] indicatorPosition = new float[2];

  private float levelTextSize;
  private float levelTextStrokeWidth;
  private int level;
  private float levelTextPadding;
  private float badgePadding;
  private float badgeHeight;
  private float badgeWidth;

  // angle of the gap left undrawn in the ring
  private int arcAngle;

  private float centerX;
  private float centerY;
  private Bitmap badgeBitmap;
  private boolean inEditMode;
  private final AvatarAnimator animations = new AvatarAnimator();

  public AvatarWithLevelWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AvatarWithLevelWidget);
    avatarRadius = attributes.getDimension(R.styleable.AvatarWithLevelWidget_avatarViewRadius, -1.0f);
    // -1 marks a missing attribute, so a layout without avatarViewRadius fails when the view is
    // created.
    if (avatarRadius == -1.0f) {
      throw new RuntimeException("you must specify avatar radius when using the widget");
    }
    ringColor = attributes.getColor(R.styleable.AvatarWithLevelWidget_ringColor, 0xFF888888);
    progressColor = attributes.getColor(R.styleable.AvatarWithLevelWidget_progressColor, 0xFF0000FF);
    ringWidth = attributes.getDimension(R.styleable.AvatarWithLevelWidget_ringWidth, 10);
    ringMargin = attributes.getDimension(R.styleable.AvatarWithLevelWidget_ringMargin, 10);
    maxProgress = attributes.getFloat(R.styleable.AvatarWithLevelWidget_maxProgress, 100);
    currentProgress = attributes.getFloat(R.styleable.AvatarWithLevelWidget_progress, 0);
    arcAngle = attributes.getInt(R.styleable.AvatarWithLevelWidget_arcAngle, 30);
    levelTextSize = attributes.getDimension(R.styleable.AvatarWithLevelWidget_levelTextSize, 50);
    levelTextStrokeWidth = attributes.getDimension(R.styleable.AvatarWithLevelWidget_levelTextStrokeWidth, 4.0f);
    level = attributes.getInt(R.styleable.AvatarWithLevelWidget_level, 0);
    levelTextPadding = attributes.getDimension(R.styleable.AvatarWithLevelWidget_levelTextPadding, 15.0f);
    badgePadding = attributes.getDimension(R.styleable.AvatarWithLevelWidget_badgePadding, 20.0f);
    attributes.recycle();

    avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    avatarPaint.setStyle(Paint.Style.FILL);
    avatarPaint.setColor(0xFFFFFFFF);
    avatarPaint.setStrokeWidth(0.0f);

    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    ringPaint.setColor(ringColor);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setStrokeWidth(ringWidth);

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(ringWidth);

    indicatorStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    indicatorStrokePaint.setColor(progressColor);
    indicatorStrokePaint.setStyle(Paint.Style.STROKE);
    indicatorStrokePaint.setStrokeWidth(ringWidth);

    indicatorFillPaint = new Paint(indicatorStrokePaint);
    indicatorFillPaint.setColor(0xFFFFFFFF);
    indicatorFillPaint.setStyle(Paint.Style.FILL);
    indicatorFillPaint.setStrokeWidth(0.0f);

    badgeBackgroundPaint = new Paint(progressPaint);
    badgeBackgroundPaint.setStyle(Paint.Style.FILL);
    badgeBackgroundPaint.setStrokeWidth(0.0f);

    levelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    levelTextPaint.setColor(0xFFFFFFFF);
    levelTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    levelTextPaint.setTextSize(levelTextSize);
    levelTextPaint.setStrokeWidth(levelTextStrokeWidth);
    levelTextPaint.setTextAlign(Paint.Align.CENTER);
    Paint.FontMetrics levelTextFontMetrics = levelTextPaint.getFontMetrics();
    badgeHeight = (levelTextFontMetrics.descent - levelTextFontMetrics.ascent) + 2 * levelTextPadding;
    // The badge is as wide as the chord the gap cuts across the avatar circle, 2r·sin(arcAngle/2):
    // with r = 100 and arcAngle = 30 that is about 51.8 px.
    badgeWidth = (float) Math.abs(2.0f * avatarRadius * sinDegrees((float) 0.5 * arcAngle));

    // Must come after the badge sizes and text paint set-up above, since createBadgeBitmap reads
    // them.
    badgeBitmap = createBadgeBitmap();

    // Leaves room outside the ring radius avatarRadius + ringMargin for the indicator dot, whose
    // radius is ringWidth and whose centre lies on the ring; with r = 100, ringMargin = 10 and
    // ringWidth = 10 the centre is at 130.
    centerX = avatarRadius + 2 * ringWidth + ringMargin;
    centerY = avatarRadius + 2 * ringWidth + ringMargin;

    // Read once here; onDraw uses it to skip the indicator dot.
    inEditMode = isInEditMode();
  }

  public void setAvatar(Bitmap avatar) {
    // Clearing the shader leaves the avatar circle filled with the paint's plain white.
    if (avatar == null) {
      avatarPaint.setShader(null);
      invalidate();
      return;
    }
    // Stretched to a 2r square without keeping the aspect ratio; passing true keeps the caller's
    // bitmap from being recycled.
    avatarBitmap = scaleBitmap(avatar, (int) (2 * avatarRadius), (int) (2 * avatarRadius), true);
    BitmapShader bitmapShader = new BitmapShader(avatarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    avatarPaint.setShader(bitmapShader);
    invalidate();
  }

  private static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean scaleTheOriginal) {
    int originalWidth = bitmap.getWidth();
    int originalHeight = bitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.postScale((float) newWidth / originalWidth, (float) newHeight / originalHeight);

    Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, false);
    // With false the source bitmap is recycled and must not be drawn afterwards.
    if (!scaleTheOriginal) {
      bitmap.recycle();
    }
    return result;
  }

  public void setLevel(int level) {
    this.level = level;
    // The badge text is baked into a bitmap, so every level change has to rebuild it.
    badgeBitmap = createBadgeBitmap();
    invalidate();
  }

  public void setProgress(float progress) {
    // Values above max wrap once: with max 100, 130 becomes 30, but 250 becomes 150 and is not
    // wrapped again.
    this.currentProgress = progress <= this.maxProgress ? progress : progress - this.maxProgress;
    invalidate();
  }

  public void setMax(float max) {
    this.maxProgress = max;
    invalidate();
  }

  public void setLevelTextSize(float textSize) {
    this.levelTextSize = textSize;
    levelTextPaint.setTextSize(textSize);
    // badgeWidth and badgeHeight are not recomputed, so larger text is drawn within the badge size
    // fixed at construction; this runs on every frame of the level text pulse.
    badgeBitmap = createBadgeBitmap();
    invalidate();
  }

  public int getLevel() {
    return this.level;
  }

  public float getProgress() {
    return this.currentProgress;
  }

  public float getMax() {
    return this.maxProgress;
  }

  private double sinDegrees(double degrees) {
    return Math.sin(Math.toRadians(degrees));
  }

  private double cosDegrees(double degrees) {
    return Math.cos(Math.toRadians(degrees));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The cast binds before the multiply, so a centre of 130.6 gives a width of 260.
    int width = (int) centerX * 2;
    // Reaches the bottom of the badge bitmap, which is drawn r·cos(arcAngle/2) below the centre;
    // whatever the parent's measure specs ask for is overridden.
    int height = (int) (centerY + badgeHeight + 2.0f * badgePadding + avatarRadius * cosDegrees(0.5f * arcAngle));

    setMeasuredDimension(width, height);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops running animators so they no longer call this view's setters.
    cancelAnimations();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawColor(0xFFFFFFFF);

    // draw avatar
    canvas.save();
    // The shader's bitmap starts at the canvas origin, so translating to the circle's top-left
    // corner lines the 2r square up with the circle.
    canvas.translate(centerX - avatarRadius, centerY - avatarRadius);
    canvas.drawCircle(avatarRadius, avatarRadius, avatarRadius, avatarPaint);

    canvas.restore();

    // draw badge
    canvas.save();
    canvas.translate(centerX, centerY);
    float badgeX = -0.5f * badgeBitmap.getWidth();
    // The badge's top edge sits at the height where the gap's edges meet the avatar circle; it is
    // drawn before the ring, which paints over any overlap.
    float badgeY = (float) (avatarRadius * Math.abs(cosDegrees(0.5 * arcAngle)));
    canvas.drawBitmap(badgeBitmap, badgeX, badgeY, progressPaint);

    canvas.restore();

    //draw rings and progress
    canvas.save();
    canvas.translate(centerX, centerY);
    // Rotating by 90 degrees moves angle 0 from the right to straight down, so the gap is centred
    // at the bottom.
    canvas.rotate(90);

    RectF arcRect = new RectF(-(avatarRadius + ringMargin), -(avatarRadius + ringMargin), avatarRadius + ringMargin, avatarRadius + ringMargin);
    Path ringPath = new Path();
    // Starts half the gap past the bottom and sweeps the rest: with arcAngle 30 the ring runs from
    // 15 to 345 degrees, leaving 30 degrees open.
    ringPath.addArc(arcRect, arcAngle * 0.5f, 360 - arcAngle);
    canvas.drawPath(ringPath, ringPaint);

    float progressArcStartAngle = 0.5f * arcAngle;
    // Fraction of the open ring: progress 50 of 100 with arcAngle 30 sweeps 165 degrees, starting
    // at the same edge as the ring.
    float currentProgressAngle = ((float) 1.0 * currentProgress / maxProgress) * (360 - arcAngle);
    Path progressPath = new Path();
    progressPath.addArc(arcRect, progressArcStartAngle, currentProgressAngle);
    canvas.drawPath(progressPath, progressPaint);

    if (inEditMode) {
      canvas.restore();
    } else {
      // With no progress the dot sits at the ring's start, otherwise at the far end of the
      // progress arc, measured along the path in the same rotated coordinates.
      Path initializedProgressPath = currentProgress > 0 ? progressPath : ringPath;
      PathMeasure progressPathMeasure = new PathMeasure(initializedProgressPath, false);
      progressPathMeasure.getPosTan(currentProgress > 0 ? progressPathMeasure.getLength() : 0, indicatorPosition, null);
      // An outer circle of radius ringWidth in the progress colour, then a white centre of half
      // that radius.
      canvas.drawCircle(indicatorPosition[0], indicatorPosition[1], ringWidth, indicatorStrokePaint);
      canvas.drawCircle(indicatorPosition[0], indicatorPosition[1], 0.5f * ringWidth, indicatorFillPaint);
      canvas.restore();
    }

  }

  private Bitmap createBadgeBitmap() {
    Paint.FontMetrics levelTextFontMetrics = levelTextPaint.getFontMetrics();
    RectF badgeRect = new RectF(0.0f, 0.0f, badgeWidth, badgeHeight);
    // The bitmap adds badgePadding of white margin on every side of the rounded badge.
    Bitmap badgeBitmap = Bitmap.createBitmap((int) (badgeWidth + 2 * badgePadding), (int) (badgeHeight + 2 * badgePadding), Bitmap.Config.ARGB_8888);
    badgeBitmap.eraseColor(0xFFFFFFFF);

    Canvas textCanvas = new Canvas(badgeBitmap);
    textCanvas.save();
    textCanvas.translate(badgePadding, badgePadding);
    textCanvas.drawRoundRect(badgeRect, AppUtils.dpToPx(2.0f), AppUtils.dpToPx(2.0f), badgeBackgroundPaint);
    // With centred alignment x is the middle of the badge, and the baseline leaves
    // levelTextPadding below the text's descent.
    textCanvas.drawText(String.format("Lv %d", level), 0.5f * badgeWidth, badgeHeight - levelTextPadding - levelTextFontMetrics.descent, levelTextPaint);
    textCanvas.restore();
    return badgeBitmap;
  }

  public void cancelAnimations() {
    animations.cancelAll();
  }

  public ObjectAnimator animateProgress(int durationTimeInMillisecond, float startValue, float stopValue) {
    // Progress animations always wait 1000 ms before they start.
    return animations.animateProgressArc(durationTimeInMillisecond, 1000, startValue, stopValue);
  }

  public ObjectAnimator animateLevel(int durationTimeInMillisecond, float startValue, float stopValue, final int finalLevel) {
    // A stop of 0 becomes 1, so the final value 101 wraps to 1 rather than ending at 100, which
    // would leave the ring drawn full.
    float stop = (stopValue == 0.0f) ? 1.0f : stopValue;
    // Animates start, then 100, then 100 + stop; setProgress wraps values above max, so with max
    // 100 the arc fills, drops to empty and grows to stop.
    ObjectAnimator animator = animations.animateProgressArc(durationTimeInMillisecond, 1000, startValue, 100, 100 + stop);
    final AvatarWithLevelWidget thisView = this;
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      boolean levelSet = false;

      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Fires once, on the first frame whose value rounds up to 100 or more, which is when the
        // ring has just filled.
        if (Math.ceil(((Number) valueAnimator.getAnimatedValue()).floatValue()) >= 100 && (!levelSet)) {
          thisView.setLevel(finalLevel);
          thisView.animations.animateLevelText(300, 10);
          levelSet = true;
        }
      }
    });

    return animator;

  }

  /**
   * Holds at most one progress animator and one text animator; starting either kind cancels a
   * running one of the same kind.
   */
  public class AvatarAnimator {

    private ObjectAnimator progressAnimator;
    private ObjectAnimator levelTextAnimator;

    public ObjectAnimator animateLevelText(int durationTimeInMillisecond, int oversizePx) {

      // make sure there is no animation playing now, this is to avoid user changing level too fast,
      // the animation updating level text size
      if (levelTextAnimator != null && levelTextAnimator.isRunning()) {
        levelTextAnimator.cancel();
      }
      float initial = levelTextSize;
      // The property name resolves to setLevelTextSize, so the size rises by oversizePx and falls
      // back to its starting value, rebuilding the badge on each frame.
      levelTextAnimator = ObjectAnimator.ofFloat(AvatarWithLevelWidget.this, "LevelTextSize", initial, initial + oversizePx, initial);
      levelTextAnimator.setDuration(durationTimeInMillisecond);
      levelTextAnimator.start();
      return levelTextAnimator;
    }

    public ObjectAnimator animateProgressArc(int durationTimeInMillisecond, int startDelayTimeInMillisecond, float... values) {
      if (progressAnimator != null && progressAnimator.isRunning()) {
        progressAnimator.cancel();
      }
      // The progress property resolves to setProgress, so every frame goes through its wrapping
      // rule.
      progressAnimator = ObjectAnimator.ofFloat(AvatarWithLevelWidget.this, "progress", values);
      progressAnimator.setDuration(durationTimeInMillisecond);
      progressAnimator.setStartDelay(startDelayTimeInMillisecond);
      progressAnimator.start();

      return progressAnimator;
    }

    public void cancelAll() {
      // Only running animators are cancelled and cleared; finished ones stay referenced.
      if (progressAnimator != null && progressAnimator.isRunning()) {
        progressAnimator.cancel();
        progressAnimator = null;
      }
      if (levelTextAnimator != null && levelTextAnimator.isRunning()) {
        levelTextAnimator.cancel();
        levelTextAnimator = null;
      }
    }
  }
}
