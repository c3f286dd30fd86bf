/*
 * Keeps a Material card's drawables in step with its shape and padding settings. The constructor
 * builds the background shape from the card's style and corner attribute, then setCornerShape
 * pushes one ShapeAppearanceModel to the background, foreground and (once created) ripple shapes.
 * calculateEdgeInset and getMaxCornerInset turn corner sizes into how far content must sit in from
 * the edges, which createInsetDrawable and updateContentPadding apply. createCheckedLayer lazily
 * builds the ripple, foreground and checked-icon stack that setCheckedIcon later updates in place.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import dk.soltanex.epg.api.torletro.R;

public final class MaterialCardViewHelper {
  /**
   * State key for the checked icon, so the icon draws only while the card is checked.
   */
  public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
  /**
   * About 0.7071; 1 - COS_45, about 0.2929, is how far a rounded corner's arc sits in from each
   * edge at 45 degrees, as a fraction of its radius.
   */
  public static final double COS_45 = Math.cos(Math.toRadians(45.0));

  /** The {@link MaterialCardView} that the helper assists. */
  public final MaterialCardView cardView;
  /** The {@link MaterialShapeDrawable} used for the card background. */
  public final MaterialShapeDrawable cardShape;
  /** The {@link MaterialShapeDrawable} layered between the ripple and the checked icon. */
  public final MaterialShapeDrawable foregroundShape;
  /** The drawable set as the card foreground. */
  public Drawable foregroundDrawable;
  /** The {@link MaterialShapeDrawable} used as the ripple mask. */
  public MaterialShapeDrawable rippleShape;
  /** The checked layer drawable. */
  public LayerDrawable checkedLayer;
  /** The base content padding of the card. */
  public final Rect contentRect = new Rect();
  public ColorStateList borderColor;
  /** The ColorStateList for the ripple color. */
  public ColorStateList rippleColor;
  /** The ripple layer of the checked layer. */
  public RippleDrawable rippleDrawable;
  /** When true, the card background is left untouched. */
  public boolean backgroundSet = false;
  public boolean isChecked;
  /** The image drawable used for the card's checked icon. */
  public Drawable checkedIcon;
  /** The ColorStateList for the checked icon. */
  public ColorStateList checkedIconTint;
  /** The ShapeAppearanceModel for the card. */
  public ShapeAppearanceModel shapeAppearanceModel;
  public int checkedIconSize;
  public int contentPadding;
  public int checkedIconGravity;
  /**
   * The corner attribute (index 3) overrides every corner only when present. foregroundShape must
   * be assigned before setCornerShape runs so that it receives the model, and the attributes are
   * recycled only after their last read.
   */
  public MaterialCardViewHelper(MaterialCardView cardView, AttributeSet attrs, int defStyleAttr) {
    this.cardView = cardView;
    cardShape = new MaterialShapeDrawable(cardView.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
    cardShape.initializeElevationOverlay(cardView.getContext());
    cardShape.initializeShadow();
    ShapeAppearanceModel.Builder builder = cardShape.drawableState.shapeAppearanceModel.toBuilder();
    TypedArray attributes = cardView.getContext().obtainStyledAttributes(attrs, CardViewStyleable.CARD_VIEW_ATTRS, defStyleAttr, R.style.CardView);
    if (attributes.hasValue(3)) {
      builder.setAllCorners(attributes.getDimension(3, 0));
    }
    foregroundShape = new MaterialShapeDrawable();
    setCornerShape(builder.build());
    attributes.recycle();
  }
  /** Returns the inset needed so that content clears a corner of the given size. */
  public static float calculateEdgeInset(CornerShape corner, float size) {
    // Example: size 10 gives about 2.93 for a rounded corner and 5 for a cut corner; any other
    // corner type needs no inset.
    if (corner instanceof RoundedCorner) {
      return (float) ((1.0 - COS_45) * size);
    }
    if (corner instanceof CutCorner) {
      return size / 2.0F;
    }
    return 0.0F;
  }
  /**
   * Largest inset over the four sides, pairing topEdge, rightEdge, bottomEdge and leftEdge with
   * the top-left, top-right, bottom-right and bottom-left corner sizes at the current bounds.
   * Example: rounded corners of 16, 16, 8 and 8 give about 4.69.
   */
  public final float getMaxCornerInset() {
    return Math.max(
        Math.max(
            calculateEdgeInset(shapeAppearanceModel.topEdge, cardShape.getTopLeftCornerRadius()),
            calculateEdgeInset(shapeAppearanceModel.rightEdge, cardShape.drawableState.shapeAppearanceModel.topRightCorner.getCornerSize(cardShape.getShapeBounds()))),
        Math.max(
            calculateEdgeInset(shapeAppearanceModel.bottomEdge, cardShape.drawableState.shapeAppearanceModel.bottomRightCorner.getCornerSize(cardShape.getShapeBounds())),
            calculateEdgeInset(shapeAppearanceModel.leftEdge, cardShape.drawableState.shapeAppearanceModel.bottomLeftCorner.getCornerSize(cardShape.getShapeBounds()))));
  }
  /**
   * Built once and cached, with the ripple at the bottom and the checked-icon state list on top at
   * index 2. The layer is tagged with an id so setCheckedIcon can replace just that layer; a
   * ripple color changed after the first call is not picked up here.
   */
  public final LayerDrawable createCheckedLayer() {
    if (rippleDrawable == null) {
      int[] rippleColors = RippleStyles.STATE_SET;
      rippleShape = new MaterialShapeDrawable(shapeAppearanceModel);
      rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
    }
    if (checkedLayer == null) {
      StateListDrawable stateListDrawable = new StateListDrawable();
      if (checkedIcon != null) {
        stateListDrawable.addState(CHECKED_STATE_SET, checkedIcon);
      }
      checkedLayer = new LayerDrawable(new Drawable[] {rippleDrawable, foregroundShape, stateListDrawable});
      checkedLayer.setId(/* index= */ 2, R.id.mtrl_card_checked_layer_id);
    }
    return checkedLayer;
  }
  /**
   * The icon is mutated before tinting so the tint stays on this instance. If the layer already
   * exists its top layer is swapped, and a null icon leaves an empty state list; otherwise
   * createCheckedLayer reads the field later.
   */
  public final void setCheckedIcon(Drawable drawable) {
    checkedIcon = drawable;
    if (drawable != null) {
      checkedIcon = drawable.mutate();
      TintCompat.IMPL.setTintList(checkedIcon, checkedIconTint);
    }
    if (checkedLayer != null) {
      StateListDrawable stateListDrawable = new StateListDrawable();
      if (checkedIcon != null) {
        stateListDrawable.addState(CHECKED_STATE_SET, checkedIcon);
      }
      checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
    }
  }
  /**
   * Only with compat padding: the maximum elevation horizontally and 1.5 times it vertically, plus
   * the corner inset when shouldApplyCompatPadding holds, rounded up. Example: elevation 4 and
   * inset 2.93 give 7 and 9; otherwise both are 0.
   */
  public final InsetDrawableWrapper createInsetDrawable(Drawable drawable) {
    int horizontalInset = 0;
    int verticalInset = 0;
    if (cardView.getUseCompatPadding()) {
      horizontalInset = (int) Math.ceil(cardView.getMaxCardElevation() + (shouldApplyCompatPadding() ? getMaxCornerInset() : 0));
      verticalInset = (int) Math.ceil(cardView.getMaxCardElevation() * (1.5f) + (shouldApplyCompatPadding() ? getMaxCornerInset() : 0));
    }
    return new InsetDrawableWrapper(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
  }
  /**
   * Shadows are enabled only for shapes that are not a round rect. rippleShape stays null until
   * createCheckedLayer, which builds it from this field.
   */
  public final void setCornerShape(ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;
    cardShape.setShapeAppearanceModel(shapeAppearanceModel);
    cardShape.shadowEnabled = !cardShape.isRoundRect();
    if (foregroundShape != null) {
      foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (rippleShape != null) {
      rippleShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
  }
  public final boolean shouldApplyCompatPadding() {
    return cardView.getPreventCornerOverlap() && cardShape.isRoundRect() && cardView.getUseCompatPadding();
  }
  public final void updateContentPadding() {
    // Corner inset added to the content padding, less the offset the card view already applies.
    float extraMarginPreventOverlap = (cardView.getPreventCornerOverlap() && !cardShape.isRoundRect() || shouldApplyCompatPadding()) ? getMaxCornerInset() : 0.0f;
    float compatPaddingOffset = (cardView.getPreventCornerOverlap() && cardView.getUseCompatPadding())
        ? (float) ((1 - COS_45) * cardView.getCardViewRadius()) : 0.0f;
    // The int cast truncates toward zero. Example: cut corners of 12 give 6, minus about 4.69 for
    // a card radius of 16 with both flags on, so 1 is added per side; a round rect of radius 16
    // with a card radius of 16 gives 0.
    int paddingDiff = (int) (extraMarginPreventOverlap - compatPaddingOffset);
    cardView.g(
        contentRect.left + paddingDiff,
        contentRect.top + paddingDiff,
        contentRect.right + paddingDiff,
        contentRect.bottom + paddingDiff);
  }
  public final void updateCardBackground() {
    // With backgroundSet true the card keeps its own background; the foreground is replaced on
    // every call.
    if (!backgroundSet) {
      cardView.setBackgroundInternal(createInsetDrawable(cardShape));
    }
    cardView.setForeground(createInsetDrawable(foregroundDrawable));
  }
}
