/*
 * Builds a ColorStateList from selector XML, taking one color and one state spec from each direct
 * item child, in document order. An item's color comes from a plain color, from the default color
 * of a nested color-state-list resource, or from a fallback. An optional alpha multiplier and an
 * optional L* target then adjust it, and the L* target is found by a binary search over chroma
 * that wraps a bisection over tone. Colors and specs grow in parallel arrays, which are trimmed to
 * size at the end.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import androidx.media3.ui.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Inflates {@link ColorStateList}s from XML resources. */
public final class ColorStateListInflater {

  /**
   * Returned by getColor when an item has no readable color.
   */
  private static final int DEFAULT_COLOR = 0xFFFF00FF;

  /**
   * One TypedValue per thread, reused across items and nested inflations instead of allocating one
   * each time.
   */
  public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

  /** Creates a {@link ColorStateList} based on the xml resource provided. */
  public static ColorStateList inflate(
      Resources resources, XmlResourceParser parser, Resources.Theme theme)
      throws XmlPullParserException, IOException {
    AttributeSet attributeSet = Xml.asAttributeSet(parser);
    int type;
    while ((type = parser.next()) != XmlPullParser.START_TAG
        && type != XmlPullParser.END_DOCUMENT) {
      // Skip to the first start tag.
    }
    // The loop stops at the first start tag or at the end of the document; reaching the end means
    // the XML has no root element.
    if (type != XmlPullParser.START_TAG) {
      throw new XmlPullParserException("No start tag found");
    }
    return inflateSelector(resources, parser, attributeSet, theme);
  }

  /**
   * The parser must sit on the selector's start tag. attrs follows the parser, so it describes
   * whichever item is current.
   */
  public static ColorStateList inflateSelector(
      final Resources resources,
      XmlResourceParser parser,
      AttributeSet attrs,
      Resources.Theme theme)
      throws XmlPullParserException, IOException {

    String name;
    if (!(name = parser.getName()).equals("selector")) {
      throw new XmlPullParserException(
          parser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    // Items sit exactly one level below the selector; deeper elements are ignored.
    int innerDepth = parser.getDepth() + 1;
    int[][] stateSpecList = new int[20][];
    int[] colorList = new int[stateSpecList.length];
    int listSize = 0;

    int type;
    int depth;
    // Stops at the end of the document or at an end tag shallower than the items, which is the
    // selector's own closing tag.
    while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
        && ((depth = parser.getDepth()) >= innerDepth
            || type != XmlPullParser.END_TAG)) {
      // Only item start tags at item depth are processed; text, end tags and nested elements are
      // skipped.
      if (type != XmlPullParser.START_TAG || depth > innerDepth || !parser.getName().equals("item")) {
        continue;
      }

      int color;
      float lStar;

      // With a theme, theme attribute references in the item resolve; without one, only plain
      // resource values do.
      TypedArray a =
          theme == null
              ? resources.obtainAttributes(attrs, ColorItemStyleable.ATTRS)
              : theme.obtainStyledAttributes(attrs, ColorItemStyleable.ATTRS, 0, 0);

      int baseColorResourceId = a.getResourceId(0, -1);
      if (baseColorResourceId != -1) {
        TypedValue value = typedValueCache.get();
        if (value == null) {
          value = new TypedValue();
          typedValueCache.set(value);
        }
        resources.getValue(baseColorResourceId, value, true);
        // A resource whose value is not a color int is read as another color state list XML,
        // inflated recursively with the same theme, and its default color is used. If that fails,
        // the attribute is read directly.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
            || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
          XmlResourceParser nestedParser = null;
          try {
            nestedParser = resources.getXml(baseColorResourceId);
            color = inflate(resources, nestedParser, theme)
                .getDefaultColor();
          } catch (Exception e) {
            // The resource could not be read as a color state list
            color = a.getColor(0, DEFAULT_COLOR);
          } finally {
            if (nestedParser != null) {
              nestedParser.close();
            }
          }
        } else {
          color = a.getColor(0, DEFAULT_COLOR);
        }
      } else {
        color = a.getColor(0, DEFAULT_COLOR);
      }

      // Index 1 wins over index 3; with neither, the multiplier stays 1 and alpha is unchanged.
      float baseAlpha = 1.0f;
      if (a.hasValue(1)) {
        baseAlpha = a.getFloat(1, 1.0f);
      } else if (a.hasValue(3)) {
        baseAlpha = a.getFloat(3, 1.0f);
      }

      // Index 2 is read only on API 31 and later, index 4 otherwise. The -1 default marks L* as
      // absent, because valid values run from 0 to 100.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && a.hasValue(2)) {
        lStar = a.getFloat(2, -1);
      } else {
        lStar = a.getFloat(4, -1);
      }

      a.recycle();

      int attrCount = attrs.getAttributeCount();
      int[] stateSpec = new int[attrCount];
      int i = 0;
      for (int j = 0; j < attrCount; j++) {

        int stateResId = attrs.getAttributeNameResource(j);
        // Color, alpha and L* attributes describe the color, not a state, so they are kept out of
        // the spec.
        if (stateResId == android.R.attr.color
            || stateResId == android.R.attr.alpha
            || stateResId == R.attr.alpha
            || stateResId == R.attr.lStar) {

          continue;
        }

        // A state set to true is stored as its id and one set to false as the negated id; for
        // example, state_pressed true and state_enabled false give {pressed, -enabled}.
        stateSpec[i++] =
            attrs.getAttributeBooleanValue(j, false) ? stateResId : -stateResId;
      }
      // Drops the unused tail left by the skipped attributes. An item with no state attributes
      // gets an empty spec, which matches every state.
      stateSpec = StateSet.trimStateSet(stateSpec, i);

      // Apply alpha and luminance modulation
      boolean hasLStarValue = lStar >= 0 && lStar <= 100;
      if (baseAlpha != 1.0f
          || hasLStarValue) {
        // Alpha is scaled, rounded and clamped: alpha 255 with a multiplier of 0.5 gives
        // (int)(127.5 + 0.5) = 128.
        int baseAlphaInt = DescriptorNameHelper.clamp(
            (int) ((Color.alpha(color) * baseAlpha) + 0.5f), 0, 255);
        int colorInt = color;
        if (hasLStarValue) {
          CamSpaceColor colorCam = CamSpaceColor.fromColor(color);
          ViewConditions vc = ViewConditions.DEFAULT;
          float hi = colorCam.chroma;
          // Near-gray colors, or an L* that rounds to 0 or 100 (for example 99.6), skip the search
          // and map L* straight to a color.
          if (hi < 1.0
              || Math.round(lStar) <= 0.0
              || Math.round(lStar) >= 100.0) {
            // Avoid unnecessary translations if possible.
            colorInt = ColorMath.colorFromLStar(lStar);
          } else {
            search:
            {
              float hueDegrees = colorCam.hue;
              if (hueDegrees < 0) {
                hueDegrees = 0;
              } else {
                hueDegrees = Math.min(360, hueDegrees);
              }
              float lo = 0.0f;
              float searchChroma = hi;
              CamSpaceColor answer = null;
              boolean firstPass = true;
              // Binary search on chroma, each step searching for a color with the requested L*
              while (Math.abs(lo - hi) >= 0.4f) {
                // Each chroma step resets the best match and bisects tone over the range 0 to 100.
                float bestCandidateDelta = 1000.0f;
                float lStarLo = 0.0f;
                float lStarHi = 100.0f;
                float bestCandidateDistance = 1000.0f;
                CamSpaceColor bestCandidate = null;
                // Halving a width of 100 until it is at most 0.01 takes 14 steps.
                while (Math.abs(lStarLo - lStarHi) > 0.01f) {
                  float lStarMid = (lStarHi - lStarLo) / 2.0f + lStarLo;
                  int vcInt = CamSpaceColor.fromJch(lStarMid, searchChroma, hueDegrees).viewed(vc);
                  // L* of the candidate from its linearized channels
                  float red = ColorMath.linearized(Color.red(vcInt));
                  float green = ColorMath.linearized(Color.green(vcInt));
                  float blue = ColorMath.linearized(Color.blue(vcInt));
                  // Row 1 of SRGB_TO_XYZ weights the linear channels, and the sum is scaled by
                  // 1/100 before the L* conversion.
                  float[] luminanceRow = ColorMath.SRGB_TO_XYZ[1];
                  float luminance =
                      (blue * luminanceRow[2] + (green * luminanceRow[1] + red * luminanceRow[0])) / 100.0f;
                  float candidateLStar;
                  // CIE L* conversion: a linear segment for very dark luminance and a cube root
                  // above the threshold.
                  if (luminance <= 0.008856452f) {
                    candidateLStar = luminance * 903.2963f;
                  } else {
                    candidateLStar = (float) Math.cbrt(luminance) * 116.0f - 16.0f;
                  }
                  float candidateDelta = Math.abs(lStar - candidateLStar);
                  // A tone within 0.2 of the target is kept only if moving it to the requested hue
                  // shifts it by at most 1.0; a later accepted candidate replaces an earlier one.
                  if (candidateDelta < 0.2f) {
                    CamSpaceColor frameAnswer = CamSpaceColor.fromColor(vcInt);
                    CamSpaceColor reference =
                        CamSpaceColor.fromJch(frameAnswer.j, frameAnswer.chroma, hueDegrees);
                    float jstarDelta = frameAnswer.jstar - reference.jstar;
                    float astarDelta = frameAnswer.astar - reference.astar;
                    float bstarDelta = frameAnswer.bstar - reference.bstar;
                    // Distance between the candidate and the same color at the requested hue.
                    float distance = (float) (Math.pow(
                        Math.sqrt(bstarDelta * bstarDelta + (astarDelta * astarDelta + jstarDelta * jstarDelta)),
                        0.63) * 1.41);
                    if (distance <= 1.0f) {
                      bestCandidateDistance = distance;
                      bestCandidate = frameAnswer;
                      bestCandidateDelta = candidateDelta;
                    }
                  }
                  // An exact hit on both tone and distance ends the tone search early.
                  if (bestCandidateDelta == 0.0f && bestCandidateDistance == 0.0f) {
                    break;
                  }

                  // Tone moves up when the candidate is too dark and down otherwise.
                  if (candidateLStar < lStar) {
                    lStarLo = lStarMid;
                  } else {
                    lStarHi = lStarMid;
                  }
                }
                if (firstPass) {
                  // A match at the full chroma is taken right away.
                  if (bestCandidate != null) {
                    colorInt = bestCandidate.viewed(vc);
                    break search;
                  }
                  // With no match at full chroma, bisection of chroma starts between 0 and the
                  // original value.
                  searchChroma = (hi - lo) / 2.0f + lo;
                  firstPass = false;
                } else {
                  // A miss means the chroma is too high, so the upper bound drops; a match is
                  // saved as the answer and the lower bound rises. For example, chroma 40 fails,
                  // so 20 is tried; a match there leads to 30, a miss at 30 leads to 25, and so on
                  // until the bounds are under 0.4 apart.
                  if (bestCandidate == null) {
                    hi = searchChroma;
                  } else {
                    answer = bestCandidate;
                    lo = searchChroma;
                  }
                  searchChroma = (hi - lo) / 2.0f + lo;
                }
              }
              // If no chroma produced a match, the color falls back to the gray for that L*.
              if (answer == null) {
                colorInt = ColorMath.colorFromLStar(lStar);
              } else {
                colorInt = answer.viewed(vc);
              }
            }
          }
        }
        // Keeps the adjusted RGB and puts the scaled alpha on top; this also runs when only alpha
        // changed.
        color = (colorInt & 0x00FFFFFF) | (baseAlphaInt << 24);
      }

      // Both arrays start at 20 entries and double when full, so the 21st item grows them to 40.
      if (listSize + 1 > colorList.length) {
        int increment = listSize <= 4 ? 8 : (listSize * 2);
        int[] newColorList = new int[increment];
        System.arraycopy(colorList, 0, newColorList, 0, listSize);
        colorList = newColorList;
      }
      colorList[listSize] = color;

      // The state spec array grows in step with the color array, so each index stays paired with
      // its color.
      if (listSize + 1 > stateSpecList.length) {
        Object[] newStateSpecList = (Object[]) Array.newInstance(
            stateSpecList.getClass().getComponentType(),
            listSize <= 4 ? 8 : (listSize * 2));
        System.arraycopy(stateSpecList, 0, newStateSpecList, 0, listSize);
        stateSpecList = (int[][]) newStateSpecList;
      }
      stateSpecList[listSize] = stateSpec;

      listSize += 1;
    }

    // Copies only the filled entries; a selector with no items gives an empty list.
    int[] colors = new int[listSize];
    int[][] stateSpecs = new int[listSize][];
    System.arraycopy(colorList, 0, colors, 0, listSize);
    System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
    return new ColorStateList(stateSpecs, colors);
  }
}
