/*
 * Shows a horizontally scrollable strip of suggestion words and passes taps and long presses on
 * them to the keyboard service. setSuggestions copies the list, resets scrolling and calls onDraw
 * with a null canvas only to lay out item offsets, widths and contentWidth. onTouchEvent gives
 * drags to a GestureDetector that moves the scroll position; for other events it stores the raw
 * touch x, and the next draw turns that into pressedIndex or hintIndex. ACTION_UP or
 * longPressRunnable then acts on those indices, so a draw pass must run between the press and the
 * action. setService must be called before touches arrive, because the handlers call
 * keyboardService without a null check.
 */
package np.com.nepalipatro.keyboard.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import np.com.nepalipatro.keyboard.R;
import np.com.nepalipatro.keyboard.models.KeyValueModel;
import np.com.nepalipatro.keyboard.models.KeyboardStyleModel;
import np.com.nepalipatro.keyboard.services.NepaliKeyboard1;
import np.com.nepalipatro.keyboard.util.DebugConfig;
import np.com.nepalipatro.keyboard.util.KeyboardStyleHolder;

/**
 * A view that displays candidates returned from the
 * soft keyboard.  The user selects a candidate by touching
 * one of the displayed items.
 */
public final class CandidateView extends View {
    /**
     * Shared empty list that clear() installs, so onDraw can call size() without a null check and
     * the empty-list hint branch runs.
     */
    private static final List<KeyValueModel> EMPTY_LIST = new ArrayList<>();

    /**
     * List selector forced into the pressed state and painted behind the candidate under the
     * finger; its padding also adds to the height in onMeasure.
     */
    private final Drawable selectorDrawable;
    private Paint mPaint;
    private int normalColor;
    private int recommendedColor;
    private int otherColor;
    private int verticalPadding;
    /**
     * Index of the candidate that the last draw pass found under the touch, or -1; used by
     * ACTION_UP, by an upward drag and by the long-press runnable.
     */
    private int pressedIndex;
    private Handler handler;
    private List<KeyValueModel> suggestions;
    private int contentWidth;
    /**
     * Scroll position that onDraw moves toward in 20-pixel steps; onScroll sets it equal to the
     * new scroll, so dragging starts no animation.
     */
    private int scrollTarget;
    /**
     * Last touch x in view coordinates; onDraw adds getScrollX() to compare it with positions in
     * the content.
     */
    private int touchX = OUT_OF_BOUNDS;
    private Context mContext;
    private NepaliKeyboard1 keyboardService;
    private Resources resources;
    private Rect padding;
    private Canvas canvas;
    /**
     * Set by any drag the gesture detector handles and cleared on ACTION_DOWN; while it is true,
     * draws select nothing, and lifting or holding triggers no action.
     */
    private boolean scrolling;
    private boolean firstIsRecommended;
    private boolean showEnableSuggestionsHint = false;
    /**
     * Left offsets and widths of each item in content coordinates, refilled on every draw pass;
     * the arrays have room for 32 items.
     */
    private final int[] itemWidths = new int[32];
    private final int[] itemOffsets = new int[32];
    private Paint hintPaint;
    /**
     * Set to 0 when a draw finds the touch over the hint text while there are no suggestions.
     */
    private int hintIndex = -1;
    private String pendingText = null;
    private String hintText = "";
    /**
     * Milliseconds counted by longPressRunnable since ACTION_DOWN; reset on down and on up.
     */
    private int longPressElapsed = 0;
    private boolean longPressed = false;
    // Polls every 100 ms while a candidate is held; after 700 ms it counts as a long press
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public final void run() {
            longPressElapsed += 100;
            // The seventh run reaches 700 (7 × 100). It opens the delete dialog for the held item
            // unless a drag happened, clears the selection and does not repost, so each press
            // opens the dialog once.
            if (longPressElapsed >= 700) {
                longPressed = true;
                if (!scrolling) {
                    if (pressedIndex >= 0) {
                        keyboardService.showDeleteKeywordDialog(pressedIndex);
                    } else if (hintIndex >= 0) {
                        keyboardService.showDeleteKeywordDialog(hintIndex);
                    }
                }
                hintIndex = -1;
                pressedIndex = -1;
                clearTouch();
                requestLayout();
                handler.removeCallbacks(longPressRunnable);
                return;
            }
            // Below the threshold the runnable reposts itself; ACTION_UP and ACTION_CANCEL remove
            // the pending post to stop the polling.
            longPressed = false;
            handler.postDelayed(longPressRunnable, 100);
        }
    };

    private static final int OUT_OF_BOUNDS = -1;
    private final GestureDetector gestureDetector;

    public CandidateView(Context context) {
        super(context);
        setWillNotDraw(false);
        handler = new Handler();
        selectorDrawable = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        selectorDrawable.setState(new int[]{
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed
        });
        mContext = context;
        resources = context.getResources();
        // Runs before the gesture detector exists; setupStyles needs only resources, which is
        // assigned just above.
        setupStyles(false);


        setHorizontalFadingEdgeEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        // Only onScroll is overridden to return true, so drags are consumed here and taps and
        // holds reach the switch in onTouchEvent.
        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                // distanceX is positive when the finger moves left, so the scroll grows and later
                // items come into view.
                int newScrollX = (int) (getScrollX() + distanceX);
                if (newScrollX < 0) {
                    newScrollX = 0;
                }
                // Example: width 300, contentWidth 500, scrollX 190, distanceX 20 gives 510 > 500,
                // so the step is undone back to 190 instead of being clamped to 200.
                if (getWidth() + newScrollX > contentWidth) {
                    newScrollX = (int) (newScrollX - distanceX);
                }
                scrollTarget = newScrollX;
                scrollTo(newScrollX, getScrollY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Colours come from the current KeyboardStyleHolder style; if any lookup throws, all four fall
     * back to built-in colours. Both paints are rebuilt so a theme change shows on the next draw.
     * The connecting argument is not read.
     */
    public final void setupStyles(boolean connecting) {
        KeyboardStyleModel styleModel = KeyboardStyleHolder.keyboardStyle;
        try {
            normalColor = resources.getColor(styleModel.getCandidateStyleModel().getCandidateNormal());
            recommendedColor = resources.getColor(styleModel.getCandidateStyleModel().getCandidateRecommended());
            otherColor = resources.getColor(styleModel.getCandidateStyleModel().getCandidateOther());
            setBackgroundColor(resources.getColor(styleModel.getCandidateStyleModel().getCandidateBackground()));
        } catch (Exception e) {
            normalColor = resources.getColor(R.color.candidate_normal);
            recommendedColor = resources.getColor(R.color.candidate_recommended);
            otherColor = resources.getColor(R.color.candidate_other);
            setBackgroundColor(resources.getColor(R.color.candidate_background));
            e.printStackTrace();
        }
        verticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

        mPaint = new Paint();
        mPaint.setColor(normalColor);
        mPaint.setAntiAlias(true);
        // onDraw replaces this size with text_candidate on every pass.
        mPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.candidate_font_height));
        mPaint.setStrokeWidth(0);


        hintPaint = new Paint();
        hintPaint.setColor(otherColor);
        hintPaint.setAntiAlias(true);
        hintPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.candidate_hint_font));
        hintPaint.setStrokeWidth(0);

        invalidate();
    }

    public final void setService(NepaliKeyboard1 service) {
        keyboardService = service;
    }

    @Override
    public final int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width asks for only 50 px and accepts what the parent gives. Height is text size +
        // vertical padding + selector top and bottom padding + 25; with text 40, padding 10 and no
        // selector padding, 75 px is requested.
        Rect padding = new Rect();
        selectorDrawable.getPadding(padding);
        setMeasuredDimension(
                resolveSize(50, widthMeasureSpec),
                resolveSize(((int) mPaint.getTextSize()) + verticalPadding +
                    padding.top + padding.bottom + 25, heightMeasureSpec));
    }

    /**
     * With a null canvas (from setSuggestions) this only computes offsets, widths, contentWidth
     * and pressedIndex and paints nothing; any exception is printed and swallowed.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        try {
            if (canvas != null) {
                super.onDraw(canvas);
                this.canvas = canvas;
            }
            contentWidth = 0;
            // Background padding is read once and cached, so later background changes are not
            // picked up.
            if (padding == null) {
                padding = new Rect(0, 0, 0, 0);
                if (getBackground() != null) getBackground().getPadding(padding);
            }
            final int count = suggestions.size();
            final int paddingLeft = 0;
            int x = paddingLeft;
            final int height = getHeight();
            final Rect bgPadding = padding;
            final Paint paint = mPaint;
            final int touchX = this.touchX;
            final int scrollX = getScrollX();
            final boolean scrolled = this.scrolling;
            final boolean typedWordValid = firstIsRecommended;
            mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_candidate));
            // Baseline that centres the text vertically, (height − size) / 2 − ascent, where
            // ascent is negative: height 100, size 40, ascent −37 gives 30 + 37 = 67.
            final int y = (int) ((height - mPaint.getTextSize()) / 2 - mPaint.ascent());
            final int hy = (int) ((height - hintPaint.getTextSize()) / 2 - hintPaint.ascent());
            if (suggestions.size() == 0) {

                final int hintWidth = (int) hintPaint.measureText(hintText);
                x = paddingLeft;
                // hintText starts empty, so until the hint has been drawn once its measured width
                // is 0 and no touch can hit it.
                if (touchX + scrollX >= x && touchX + scrollX < x + hintWidth && !scrolled) {
                    hintIndex = 0;
                }
                if (canvas != null && showEnableSuggestionsHint) {
                    hintText = getResources().getString(R.string.candidate_hint_enable_suggestions);
                    canvas.drawText(hintText, 15 + x, hy, hintPaint);
                }

            }
            // Store how wide each word of the suggestion list might be, in case the user
            // touches one of them.
            int tempX = x - paddingLeft;
            for (int i = 0; i < count; i++) {
                String suggestion = suggestions.get(i).getValue();
                float textWidth = paint.measureText(suggestion);
                // Each cell is the text width plus 80 px, with 40 px on each side because the text
                // is drawn at x + 40; a 60-px word gets a 140-px cell.
                final int wordWidth = (int) textWidth + 80;
                final int wordX = x;
                itemOffsets[i] = tempX;
                itemWidths[i] = wordWidth;


                paint.setColor(normalColor);
                // Hit test in content coordinates, skipped during a drag; cells do not overlap, so
                // at most one index matches.
                if (touchX + scrollX >= wordX && touchX + scrollX < wordX + wordWidth && !scrolled) {
                    if (canvas != null) {
                        canvas.translate(x, 0);
                        selectorDrawable.setBounds(0, bgPadding.top, wordWidth, height);
                        selectorDrawable.draw(canvas);
                        canvas.translate(-x, 0);
                    }
                    pressedIndex = i;
                }

                if (canvas != null) {
                    // The recommended item is drawn bold in recommendedColor; item 0, when it is
                    // not recommended, keeps normalColor, and all others use otherColor.
                    if ((i == 1 && !typedWordValid) || (i == 0 && typedWordValid)) {
                        paint.setFakeBoldText(true);
                        paint.setColor(recommendedColor);
                    } else if (i != 0) {
                        paint.setColor(otherColor);
                    }
                    canvas.drawText(suggestion, x + 40, y, paint);
                    paint.setColor(otherColor);
                    // Separator at the right edge of each cell, drawn in otherColor.
                    canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x + wordWidth + 0.5f, height + 1, paint);
                    paint.setFakeBoldText(false);
                }
                x += wordWidth;
                tempX += wordWidth;
            }
            contentWidth = x;
            // Moves 20 px per frame toward scrollTarget, and each step's invalidate() brings
            // another draw. Example: from 0 to 50 the positions are 20, 40, then 50.
            if (scrollTarget != getScrollX()) {
                // Scroll to show the new suggestions
                int currentScrollX = getScrollX();
                if (scrollTarget > currentScrollX) {
                    currentScrollX += 20;
                    if (currentScrollX >= scrollTarget) {
                        currentScrollX = scrollTarget;
                        requestLayout();
                    }
                } else {
                    currentScrollX -= 20;
                    if (currentScrollX <= scrollTarget) {
                        currentScrollX = scrollTarget;
                        requestLayout();
                    }
                }
                scrollTo(currentScrollX, getScrollY());
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongCall")
    public final void setSuggestions(List<KeyValueModel> suggestions, boolean firstIsRecommended) {
        clear();
        if (suggestions != null && suggestions.size() > 0) {
            this.suggestions = new ArrayList<>(suggestions);
        }
        this.firstIsRecommended = firstIsRecommended;
        scrollTo(0, 0);
        scrollTarget = 0;
        // Compute the total width
        onDraw(null);
        invalidate();
        requestLayout();
    }

    /**
     * Resets the touch and the pressed item, but not hintIndex or the scroll position.
     */
    public final void clear() {
        suggestions = EMPTY_LIST;
        touchX = OUT_OF_BOUNDS;
        pressedIndex = OUT_OF_BOUNDS;
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent me) {
        // Events the detector consumes return before touchX is updated.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }
        int action = me.getAction();
        int x = (int) me.getX();
        int y = (int) me.getY();
        // Stored for every other event; the draw that invalidate() schedules resolves it into an
        // index.
        touchX = x;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrolling = false;
                longPressElapsed = 0;
                invalidate();
                handler.postDelayed(longPressRunnable, 100);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging to or above the top edge commits the pressed candidate at once and
                // resets pressedIndex.
                if (y <= 0) {
                    if (pressedIndex >= 0) {
                        keyboardService.selectSuggestion(pressedIndex);
                        pressedIndex = -1;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                longPressElapsed = 0;
                handler.removeCallbacks(longPressRunnable);
                // A long press was already handled by the runnable, so lifting only resets the
                // flag.
                if (!longPressed) {
                    if (!scrolling) {
                        if (pressedIndex >= 0) {
                            keyboardService.selectSuggestion(pressedIndex);
                        } else if (hintIndex >= 0) {

                            if (hintIndex == 0) {
                                if (keyboardService.suggestionsEnabled) {
                                    // Tapping the hint opens the system spell-checker settings,
                                    // only when keyboardService.suggestionsEnabled is set.
                                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from
                                    // a non-activity context such as a service.
                                    ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$SpellCheckersSettingsActivity");
                                    Intent intent = new Intent();
                                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent.setComponent(cn);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        keyboardService.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        if (DebugConfig.DEBUG)
                                            e.printStackTrace();
                                    } catch (Exception e) {
                                        if (DebugConfig.DEBUG)

                                            e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    hintIndex = -1;
                    pressedIndex = -1;
                } else {
                    longPressed = false;
                }
                // Clearing touchX means the next layout and draw highlight nothing.
                clearTouch();
                requestLayout();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel stops the polling but leaves touchX and both indices as they are.
                handler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        return true;
    }

    private void clearTouch() {

        touchX = OUT_OF_BOUNDS;
        invalidate();
    }

    /**
     * Returns the internal list itself (the copy or the shared empty list), so a caller's edits
     * change what is drawn.
     */
    public final List<KeyValueModel> getSuggestions() {
        return suggestions;
    }

    /**
     * Takes effect on the next draw; it does not invalidate.
     */
    public final void setEnableSuggestionsMessage(boolean value) {
        showEnableSuggestionsHint = value;
    }

    /**
     * When set to true, the next ACTION_UP skips selection and clears the flag.
     */
    public final void setLongPressState(boolean longPressState) {
        longPressed = longPressState;
    }

}
