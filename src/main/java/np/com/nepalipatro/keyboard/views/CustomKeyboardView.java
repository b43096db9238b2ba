/*
 * Draws an input-method keyboard by hand on top of KeyboardView and adds swipe and long-press
 * gestures. onDraw reloads the style through initStyle on every pass and never calls the
 * superclass drawing. It paints each key's label or icon plus mode, comma and numeral hints, or,
 * once setPositions supplies points, only a stroked trace through them. Some drawing steps rewrite
 * Keyboard.Key fields, so key behaviour follows the mode and layout settings read at the last
 * redraw. Gesture actions cast the context to the NepaliKeyboard1 service.
 */
package np.com.nepalipatro.keyboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodSubtype;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.Constants;
import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.EmojiPopup;
import np.com.nepalipatro.keyboard.util.KeyboardStyleHolder;
import np.com.nepalipatro.keyboard.util.KeyboardUtils;

public class CustomKeyboardView extends KeyboardView {
	/**
	 * Paddings in dp, converted with KeyboardUtils.dpToPx while the space key is drawn.
	 */
	private static final float defaultPaddingLarge = 8.0f;
	private static final float defaultPaddingSmall = 5.0f;
	private KeyboardStyleHolder styleManager;
	/**
	 * Hint offsets; onDraw replaces these starting values for each labelled key before any hint
	 * uses them.
	 */
	private float popupOffsetX = 70;
	private float popupOffsetY = 120;
	// it stores minLabelHeight of current keyboard view.
	private int minLabelHeight = 0;
	private boolean swipeActive = false;
	/**
	 * Swipe state: start X comes from ACTION_DOWN and end X from ACTION_UP, while swipeDistance
	 * holds the latest distance from the down point and is reset to 0 on both down and up.
	 */
	private float touchStartX = 0;
	private float touchEndX = 0;
	private float swipeDistance = 0;
	private float lastTouchX = 0;
	private float lastTouchY = 0;
	private Paint bgPaint;
	private Paint secondaryKeyPaint;
	private Paint keyLabelPaint;
	private Paint symbolsPaint;
	/**
	 * Drawable resource ids from the style, resolved to drawables for the shift, delete and return
	 * keys in onDraw.
	 */
	private int returnDrawable;
	private int deleteDrawable;
	private int capsLockDrawable;
	private int shiftNormalDrawable;
	private int shiftedDrawable;
	private Paint accentPaint;
	private Paint accentBgPaint;
	private Context mContext;
	/**
	 * Path and stroke paint for the trace in points; both are rebuilt on every initStyle call.
	 */
	private Path path;
	private Paint mPaint;
	/**
	 * Trace points; while this list is non-empty, onDraw draws only the path through them and no
	 * keys.
	 */
	private List<Point> points = new ArrayList<>();

	/**
	 * Loads the style at once; the three-argument constructor leaves that to the first onDraw,
	 * which calls initStyle on every pass.
	 */
	public CustomKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initStyle();
	}

	public CustomKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * Loads the current keyboard style into the paints and drawables used for drawing.
	 */
	private void initStyle() {
		// The first call builds the holder; later calls rerun applyTheme on it before the static
		// keyboardStyle is read.
		if (styleManager == null) {
			styleManager = new KeyboardStyleHolder(getContext());
		} else {
			styleManager.applyTheme();
		}
		KeyboardStyleModel style = KeyboardStyleHolder.keyboardStyle;

		path = new Path();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(5f);
		mPaint.setAntiAlias(true);

		bgPaint = style.getBgPaint();
		secondaryKeyPaint = style.getSecondaryKeyPaint();
		keyLabelPaint = style.getKeyLabelPaint();
		symbolsPaint = style.getSymbolsPaint();

		returnDrawable = style.getReturnDrawable();

		capsLockDrawable = style.getCapsLock();
		shiftNormalDrawable = style.getShiftNormal();
		shiftedDrawable = style.getShifted();
		deleteDrawable = style.getDeleteDrawable();

		accentPaint = style.getAccentPaint();
		accentBgPaint = style.getAccentBgPaint();
		// The view background takes the style's background colour, because onDraw paints no key
		// backgrounds.
		setBackgroundColor(bgPaint.getColor());
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		switch (me.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = me.getX();
				swipeDistance = 0;
				lastTouchX = me.getX();
				lastTouchY = me.getY();
				break;
			case MotionEvent.ACTION_MOVE:

				// lastTouchX and lastTouchY are set only on ACTION_DOWN, so this is the
				// straight-line distance from the touch-down point, which swipeDistance takes:
				// moves at 50, 100 and 150 px give 150.
				float deltaX = me.getX() - lastTouchX;
				float deltaY = me.getY() - lastTouchY;

				float distance = (float) Math.sqrt((deltaX * deltaX) + (deltaY * deltaY));

				// ignore jumps too large to be part of a swipe
				// An event whose distance differs from the last one by more than 200 px is
				// returned unhandled, and the superclass never sees it. With a last distance of 10
				// and a distance of 250, the difference is 240 and the event is dropped.
				if (Math.abs(swipeDistance - distance) > 200) {
					return false;
				}

				swipeDistance = distance;

				break;
			case MotionEvent.ACTION_UP:
				touchEndX = me.getX();

				// A release counts as a swipe only past 200 px from the down point: right-to-left
				// passes 0, left-to-right passes 1, and an equal start and end X passes nothing.
				// Example: down at x 400 and up at x 150 with distance 250 calls
				// deleteLastWord(0).
				if (swipeDistance > 200) {
					if (touchStartX > touchEndX)
						((NepaliKeyboard1) getContext()).deleteLastWord(0);
					if (touchStartX < touchEndX)
						((NepaliKeyboard1) getContext()).deleteLastWord(1);
				}
				swipeDistance = 0;
				break;
			default:
				break;
		}
		// Every event not dropped above still reaches KeyboardView, so ordinary key presses keep
		// working alongside swipes.
		return super.onTouchEvent(me);
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		// Dispatches on the primary key code: space (32) and -101 open the mode popup, cancel
		// sends code -100 to the action listener, and comma (44) opens the emoji popup. These
		// branches return without calling super, so KeyboardView's own long-press handling does
		// not run for them.
		if (key.codes[0] == 32) {
			((NepaliKeyboard1) getContext()).showModePopup();
			return true;
		} else if (key.codes[0] == -101) {
			((NepaliKeyboard1) getContext()).showModePopup();
			return true;
		} else if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(-100,null);
			return true;
		} else if (key.codes[0] == 44) {
			// Sets suppressSuggestions, colours the popup background from the current style, and
			// then shows the popup centred over its anchor view.
			NepaliKeyboard1 kbService = (NepaliKeyboard1) getContext();
			if (kbService.emojiPopup != null) {
				kbService.suppressSuggestions = true;
				EmojiPopup popup = kbService.emojiPopup;
				try {
					popup.style = KeyboardStyleHolder.keyboardStyle;
					if (popup.style != null) {
						popup.container.setBackgroundColor(popup.style.getBgPaint().getColor());
					}
				} catch (Exception e) {
					// If applying the style colour throws, the popup background falls back to
					// opaque white.
					popup.container.setBackgroundColor(Color.WHITE);
					e.printStackTrace();
				}
				popup.popupWindow.showAtLocation(popup.anchorView, Gravity.CENTER, 0, 0);
			}
			// Runs even when there is no emoji popup, showing the candidates view with an empty
			// suggestion list.
			kbService.setCandidatesShown(true);
			kbService.candidatesView.setSuggestions(new ArrayList<>(), false);
			// Reports the long press as unhandled even after showing the popup.
			return false;
		}
		return super.onLongPress(key);
	}

	/**
	 * Forces every key to be redrawn; onDraw then recomputes the space-key mode label from the
	 * saved keyboard mode.
	 */
	void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
		getKeyboard();
		invalidateAllKeys();
	}

	/**
	 * x shifts by half the measured width according to the paint's alignment, so the middle of the
	 * text lands on the rect centre. The baseline sits at centerY plus half of (ascent minus
	 * descent), which centres the glyph box: with centre 100, ascent 30 and descent 8, the
	 * baseline is 111 and the text spans 81 to 119.
	 */
	private static void drawCenteredText(String text, RectF rect, Canvas canvas, Paint paint) {
		Paint.Align align = paint.getTextAlign();

		// Calculate text position
		final float x;
		if (align == Paint.Align.LEFT) {
			x = rect.centerX() - paint.measureText(text) / 2f;
		} else if (align == Paint.Align.CENTER) {
			x = rect.centerX();
		} else {
			x = rect.centerX() + paint.measureText(text) / 2f;
		}
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float ascent = Math.abs(metrics.ascent);
		float descent = Math.abs(metrics.descent);
		final float y = rect.centerY() + (ascent - descent) / 2;

		canvas.drawText(text, x, y, paint);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Reloading the style on each frame makes a theme change show on the next invalidate.
		initStyle();

		if (canvas == null) {
			return;
		}

		if (points == null || points.size() == 0) {
			path.reset();
			canvas.drawPath(path, mPaint);

			for (Keyboard.Key key : getKeyboard().getKeys()) {
				// Icon-only keys: shift, delete and code 10 have their icon swapped for the
				// style's drawable, then each icon is centred at its intrinsic size. Example:
				// key.x 0, width 100 and icon width 40 give left 30 and right 70.
				if (key.label == null) {

					if (key.icon != null) {
						switch (key.codes[0]) {
							case Keyboard.KEYCODE_SHIFT:
								try {
									if (getKeyboard().isShifted()) {
										if (NepaliKeyboard1.ismCapsLock()) {
											key.icon = getResources().getDrawable(capsLockDrawable);
										} else {
											key.icon = getResources().getDrawable(shiftedDrawable);
										}
									} else {
										key.icon = getResources().getDrawable(shiftNormalDrawable);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case Keyboard.KEYCODE_DELETE:
								key.icon = getResources().getDrawable(deleteDrawable);
								break;
							case 10:
								key.icon = getResources().getDrawable(returnDrawable);
								break;
						}

						key.icon.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
								key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
								key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
								key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight()
						);
						key.icon.draw(canvas);
					}
					continue;
				}
				// Each offset is half the key size (integer division) minus the AxisNormal
				// dimension; with width 100 and AxisNormal 10, popupOffsetX is 40.
				popupOffsetX = key.width / 2 - super.getContext().getResources().getDimensionPixelSize(R.dimen.AxisNormal);
				popupOffsetY = key.height / 2 - super.getContext().getResources().getDimensionPixelSize(R.dimen.AxisNormal);

				String label = key.label.toString();
				// While shifted, only labels of one or two characters that start in lowercase are
				// upper-cased, so "a" becomes "A" but "abc" is left unchanged.
				if (this.isShifted()) {
					if (key != null && label.length() > 0 && label.length() < 3
							&& Character.isLowerCase(label.charAt(0))) {
						label = label.toUpperCase();
					}
				}

				// Mode-switch and action labels, matched case-insensitively, use the secondary
				// paint; all other labels use the key-label paint.
				if (label.equalsIgnoreCase("abc")
						|| label.equalsIgnoreCase("123")
						|| label.equalsIgnoreCase("कखग")
						|| label.equalsIgnoreCase("next")
						|| label.equalsIgnoreCase("go")
						|| label.equalsIgnoreCase("send")) {
					drawCenteredText(label, new RectF(key.x, key.y, key.x + key.width, key.y + key.height), canvas, secondaryKeyPaint);
				} else {
					drawCenteredText(label, new RectF(key.x, key.y, key.x + key.width, key.y + key.height), canvas, keyLabelPaint);
				}

				boolean compactLayout = KeyboardUtils.isCompactLayoutEnabled(getContext());
				KeyboardUtils.formatNumber(KeyboardUtils.getKeyboardSizeFlag(getContext()), String.valueOf(key.label));

				// Per-code extras drawn over the label: a mode pill on space, a hint glyph on
				// comma, a mode-dependent full stop on 46, and numeral hints on the top letter row
				// in compact layout.
				switch (key.codes[0]) {

					case 32: {
						String modeLabel;
						final Context context = getContext();
						// Mode index 0 to 3 picks the localised mode name; any other index shows
						// "Space".
						switch (KeyboardUtils.getKeyboardModeIndex(context)) {
							case 0:
								modeLabel = context.getResources().getString(R.string.phonetic_keyboard);
								break;
							case 1:
								modeLabel = context.getResources().getString(R.string.english_keyboard);
								break;
							case 2:
								modeLabel = context.getResources().getString(R.string.traditional_keyboard);
								break;
							case 3:
								modeLabel = context.getResources().getString(R.string.romanized_keyboard);
								break;
							default:
								modeLabel = "Space";
						}


						int keyLabelHeight = 0;
						Rect bounds = new Rect();


						if (key.label != null) {
							// Both branches read KeyboardView's private mLabelTextSize by
							// reflection so the pill text matches the label size; if the field is
							// missing or inaccessible, the size stays 0. Only the second branch,
							// for single-character labels or keys with several codes, resets the
							// typeface to default.
							if (key.label.toString().length() > 1 && key.codes.length < 2) {
								int labelTextSize = 0;
								try {
									Field field = KeyboardView.class.
											getDeclaredField("mLabelTextSize");
									field.setAccessible(true);
									labelTextSize = (int) field.get(CustomKeyboardView.this);
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								}
								accentPaint.setTextSize(labelTextSize);
							} else {
								int labelTextSize = 0;
								try {
									Field field = KeyboardView.class.
											getDeclaredField("mLabelTextSize");
									field.setAccessible(true);
									labelTextSize = (int) field.get(CustomKeyboardView.this);
								} catch (NoSuchFieldException e) {
									e.printStackTrace();
								} catch (IllegalAccessException e) {
									e.printStackTrace();
								}
								accentPaint.setTextSize(labelTextSize);
								accentPaint.setTypeface(Typeface.DEFAULT);
							}
							accentPaint.getTextBounds(modeLabel, 0, modeLabel.length(), bounds);
							keyLabelHeight = bounds.height();

							GradientDrawable gradientDrawable = new GradientDrawable();
							int color = accentBgPaint.getColor();
							gradientDrawable.setColor(color);
							gradientDrawable.setCornerRadius(12f);
							int[] drawableState = key.getCurrentDrawableState();
							if (key.codes[0] != 0) {
								gradientDrawable.setState(drawableState);
							}

							// minLabelHeight keeps the smallest text height measured on any space
							// key during this view's life, with 0 meaning none yet, and the pill
							// bottom is computed from that minimum.
							if (minLabelHeight == 0) {
								minLabelHeight = keyLabelHeight;
							}

							if (keyLabelHeight < minLabelHeight) {
								minLabelHeight = keyLabelHeight;
							}

							float keyLabelTextSize = KeyboardUtils.dpToPx(defaultPaddingLarge, getContext());
							int largePaddingPx = Math.round(keyLabelTextSize);
							int smallPaddingPx = Math.round(KeyboardUtils.dpToPx(defaultPaddingSmall, getContext()));

							// The pill spans the key width, from largePaddingPx below the key top
							// down to key height plus padding minus 1.2 times minLabelHeight.
							// Example: key.y 0, height 100, padding 20 and minLabelHeight 20 give
							// top 20 and bottom 96.
							int gradientLeft = key.x;
							int gradientTop = key.y + largePaddingPx;
							int gradientRight = key.x + key.width;
							double gradientBottom = key.y + (key.height + largePaddingPx - (minLabelHeight * 1.2));

							gradientDrawable.setBounds(
									gradientLeft,
									gradientTop,
									gradientRight,
									(int) gradientBottom
							);
							gradientDrawable.draw(canvas);

							// The baseline is mid-height plus the padding divided by 1.5,
							// truncated, so 20 px of padding adds 13.
							canvas.drawText(modeLabel,
									key.x + key.width / 2,
									key.y + (key.height / 2) + (int) (largePaddingPx / 1.5f),
									accentPaint);
						} else if (key.icon != null) {
							key.icon.setBounds(key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
									key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
									key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
									key.y + key.height / 2
							);
							key.icon.draw(canvas);
						}
					}
					break;
					case 44:
						// The hint glyph is right-aligned inside the key: its x is the right edge
						// minus the glyph width minus the AxisMin dimension, and its y is
						// popupOffsetY below the key top.
						canvas.drawText("\u263A",
								key.x + key.width - measureTextWidth("\u263A")
										- super.getContext().getResources().getDimensionPixelSize(R.dimen.AxisMin),
								key.y + popupOffsetY,
								symbolsPaint);
						break;
					case 46:
						// mode 1 is the English keyboard
						if (KeyboardUtils.getKeyboardModeIndex(getContext()) == 1) {
							// Label, text and popup data are rewritten on every draw, so the key
							// types whatever matches the current mode. Other modes type the danda
							// and offer a full stop in the popup, while English clears the popup.
							key.label = ".";
							key.text = null;
							key.popupCharacters = null;
							key.popupResId = 0;
						} else {

							key.label = "।";
							key.text = "।";
							key.popupCharacters = ".";
							key.popupResId = R.xml.keyboard_popup;
						}
						drawCenteredText(key.label.toString(), new RectF(key.x, key.y, key.x + key.width, key.y + key.height), canvas, keyLabelPaint);
						break;
					// Codes 112, 113, 119, 101, 114, 116, 121, 117, 105 and 111 are ASCII p, q, w,
					// e, r, t, y, u, i and o. In compact layout each gets digit 0 to 9 as a corner
					// hint and as the start of its popup characters: Latin digits for the small
					// size flag and Devanagari digits otherwise.
					case 112: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "0";
							else
								numLabel = "\u0966";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							// The hint's x is the key's right edge minus the digit width and
							// popupOffsetX; with key.x 0, width 100, digit width 12 and offset 40,
							// it is 48.
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 113: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "1";
							else
								numLabel = "\u0967";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}

					}
					break;
					case 119: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "2";
							else
								numLabel = "\u0968";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;


					case 101: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "3";
							else
								numLabel = "\u0969";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 114: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "4";
							else
								numLabel = "\u096a";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 116: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "5";
							else
								numLabel = "\u096b";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 121: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "6";
							else
								numLabel = "\u096c";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 117: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "7";
							else
								numLabel = "\u096d";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 105: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "8";
							else
								numLabel = "\u096e";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
					case 111: {
						String numLabel;
						if (compactLayout) {
							if (KeyboardUtils.getKeyboardSizeFlag(getContext()) == Constants.SizeFlags.sizeSmall)
								numLabel = "9";
							else
								numLabel = "\u096f";

							key.popupCharacters = appendNumeralSuffix(numLabel);
							key.popupResId = R.xml.keyboard_popup;
							canvas.drawText(numLabel, key.x + (key.width - measureTextWidth(numLabel) - popupOffsetX), key.y + popupOffsetY, symbolsPaint);
						}
					}
					break;
				}

			}
		} else {
			int startX;
			int startY;

			startX = this.points.get(0).x;
			startY = this.points.get(0).y;
			path.moveTo(startX, startY);

			// lineTo followed by moveTo makes each pair of consecutive points its own segment,
			// drawn with the 5 px anti-aliased stroke.
			for (int i = 1; i < this.points.size(); i++) {
				int pointX = this.points.get(i).x;
				int pointY = this.points.get(i).y;

				path.lineTo(pointX, pointY);
				path.moveTo(pointX, pointY);
			}
			canvas.drawPath(path, mPaint);
		}
	}

	/**
	 * Returns the digit alone in English mode; otherwise it appends what
	 * KeyboardUtils.formatNumber gives for the current size flag, and the result becomes the key's
	 * popup characters.
	 */
	private String appendNumeralSuffix(String base) {
		// mode 1 is the English keyboard
		if (KeyboardUtils.getKeyboardModeIndex(getContext()) == 1) {
			return base;
		}

		String suffix = KeyboardUtils.formatNumber(KeyboardUtils.getKeyboardSizeFlag(getContext()), base);
		return base + suffix;
	}

	/**
	 * Returns the width of the tight glyph bounds under symbolsPaint rather than the advance
	 * width, so side bearings are ignored when hints are right-aligned.
	 */
	private int measureTextWidth(String text) {
		Rect bounds = new Rect();
		symbolsPaint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	/**
	 * Stores the given list itself and redraws; a null or empty list puts the view back to drawing
	 * keys.
	 */
	public void setPositions(List<Point> p) {
		this.points = p;
		invalidate();
	}
}
