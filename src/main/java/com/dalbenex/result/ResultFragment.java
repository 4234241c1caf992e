/*
 * Builds the result screen shown when a vision test or eye quiz finishes. onCreateView inflates
 * the layout and reads which AppItem finished from the hosting activity's "resultFor" intent
 * extra. It chooses between a single-icon layout and a two-column left/right eye layout, then
 * reads the outcome from that test's singleton state object, or from intent extras for quizzes,
 * the glasses checker and colour arrangement. It fills the views and stores one History record
 * through saveResult. For each per-eye test, and for colour blindness and the glasses checker, it
 * also resets the shared singleton state after reading it, so the outcome must be read before
 * those resets run.
 */
package com.dalbenex.result;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.data.FontManager;
import com.dalbenex.tabs.AbstractTabFragment;
import com.dalbenex.test.astigmatism.AstigmatismTestState;
import com.dalbenex.test.centralvision.CentralVisionState;
import com.dalbenex.test.colorblindness.SessionState;
import com.dalbenex.test.glasseschecker.TestState;
import com.dalbenex.test.red.RedTestState;
import com.dalbenex.test.visualacuity.TestSession;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import java.util.List;
import java.util.Map;

public class ResultFragment extends AbstractTabFragment {

	private ImageView			resultImage;
	private TextView			resultMessage;
	private AppItem				resultItem;
	private LinearLayout		resultIconLayout;
	private TextView			leftText;
	private TextView			rightText;
	/**
	 * Set true by a branch when any eye, or the single check, shows a finding. It then selects the
	 * result_found or result_not_found text that is saved. The astigmatism branch clears it
	 * explicitly, and the other per-eye branches rely on the false initial value.
	 */
	private boolean				hasNegativeResult	= false;
	private String				visionLabel;
	private TextView			leftTitle;
	private TextView			rightTitle;
	private TextView			leftBody;
	private TextView			rightBody;
	private TextView			welDoneView;
	private History				history;
	private Typeface			regularTypeface;
	private Typeface			boldTypeface;
	private Typeface			headingTypeface;
	private Typeface			accentTypeface;
	/**
	 * Quiz score taken from the "score" intent extra. The awareness quizzes clamp it to 0..100
	 * before using it as a lookup key, while the dry eye, cataract and accommodation quizzes
	 * compare the raw value against their band limits.
	 */
	private int					score;
	/**
	 * Read from the "glassesAnswerCounter" extra. Zero produces the good glasses-checker outcome,
	 * and any other value, negative included, produces the bad one.
	 */
	private int				glassesAnswerCounter;
	private int					percentRightAnswer;
	/**
	 * Text from the "defectType" extra, shown as-is for colour arrangement; hueResult below is the
	 * value compared against the normal_vision string and saved to history.
	 */
	private String				defectType;
	private String				hueResult;
	/**
	 * Summary text saved for the per-eye tests, colour blindness and the glasses checker. The dry
	 * eye, cataract and accommodation branches declare a local of the same name, so those branches
	 * leave this field untouched.
	 */
	private String				resultText	= "";


	

	/**
	 * Fills the given History with the item, the item's health points and the result text, then
	 * hands it to the HistoryService singleton for storage. Each result branch calls it once, with
	 * the History created in onCreateView.
	 */
	private void saveResult(History history, String resultValue, AppItem appItem) {
			history.setItem(appItem);
			history.setHealthPoints(appItem.getHealthPoints());
			history.setResult(resultValue);
			HistoryService.getInstance().saveHistory(history);

	}



	

	
	/**
	 * Runs the whole screen setup in one pass: it binds views and typefaces, reads the finished
	 * item, picks the layout, then walks an if/else chain keyed on resultItem. Exactly one branch
	 * fills the text and icons, saves the history and resets test state. An item matching no
	 * branch keeps the default green smile and saves nothing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment machinery attaches the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.result_fragment_layout,
				container, false);

		// typeface
		regularTypeface = FontManager.getInstance().getRegularTypeface();
		boldTypeface = FontManager.getInstance().getBoldTypeface();
		headingTypeface = FontManager.getInstance().getHeadingTypeface();
		leftTitle = (TextView) rootView
				.findViewById(R.id.test_result_left_title);
		rightTitle = (TextView) rootView
				.findViewById(R.id.test_result_right_title);
		leftBody = (TextView) rootView.findViewById(R.id.test_result_text_left);
		rightBody = (TextView) rootView
				.findViewById(R.id.test_result_text_right);
		welDoneView = (TextView) rootView.findViewById(R.id.resultWelDone);

		// Titles get the bold face and body texts the regular face; the "well done" heading uses
		// the heading face.
		leftTitle.setTypeface(boldTypeface);
		rightTitle.setTypeface(boldTypeface);
		leftBody.setTypeface(regularTypeface);
		rightBody.setTypeface(regularTypeface);
		welDoneView.setTypeface(headingTypeface);

		
		// Every later branch compares this value by reference against AppItem constants.
		resultItem = (AppItem) getActivity().getIntent()
				.getSerializableExtra("resultFor");

		regularTypeface = FontManager.getInstance().getRegularTypeface();
		boldTypeface = FontManager.getInstance().getBoldTypeface();
		resultImage = (ImageView) rootView.findViewById(R.id.resultImage);
		TextView resultTextView = (TextView) rootView
				.findViewById(R.id.resultTextView);

		// Same view id as welDoneView, so resultMessage and welDoneView refer to the same heading;
		// branches overwrite its text for poor outcomes.
		resultMessage = (TextView) rootView.findViewById(R.id.resultWelDone);

		resultMessage.setTypeface(FontManager.getInstance().getHeadingTypeface());

		resultTextView.setTypeface(regularTypeface);

		resultIconLayout = (LinearLayout) rootView
				.findViewById(R.id.resultIconLayout);

		LinearLayout resultsView = (LinearLayout) rootView
				.findViewById(R.id.test_results_view);
		// These resolve to the same views as leftBody and rightBody, so either pair of references
		// updates the same per-eye texts.
		leftText = (TextView) rootView.findViewById(R.id.test_result_text_left);
		rightText = (TextView) rootView
				.findViewById(R.id.test_result_text_right);
		TextView leftTitleView = (TextView) rootView
				.findViewById(R.id.test_result_left_title);
		TextView rightTitleView = (TextView) rootView
				.findViewById(R.id.test_result_right_title);
		accentTypeface = FontManager.getInstance().getAccentTypeface();
		leftTitleView.setTypeface(boldTypeface);
		rightTitleView.setTypeface(boldTypeface);
		leftText.setTypeface(regularTypeface);
		rightText.setTypeface(regularTypeface);

		// smile image view
		ImageView rightImageView = (ImageView) rootView
				.findViewById(R.id.test_result_imageview_right);
		ImageView leftImageView = (ImageView) rootView
				.findViewById(R.id.test_result_imageview_left);
		// The two-column panel starts hidden and is shown only in the per-eye branch below, which
		// hides the single icon row instead.
		resultsView.setVisibility(View.GONE);
		// Sends the "finish" analytics event for every item before any result is computed.
		AnalyticsManager.getInstance().sendItemEvent(resultItem,
				"finish");
		// The six listed items report one result per eye and use the two-column panel. Every other
		// item shows the single large icon, preset here to the green smile; branches replace it
		// when the outcome is poor.
		if ((resultItem != AppItem.VISUAL_ACUITY)
				&& (resultItem != AppItem.CONTRAST_SENSITIVITY)
				&& (resultItem != AppItem.CENTRAL_VISION)
				&& (resultItem != AppItem.RED_DESATURATION)
				&& (resultItem != AppItem.ASTIGMATISM)
				&& (resultItem != AppItem.DUOCHROME_ACUITY)) {

			// Picture drawables built from SVG are not drawn by hardware-accelerated canvases on
			// older Android versions, so the view is switched to a software layer before the
			// picture is set.
			resultImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			SVG smileSvg = SVGParser.getSVGFromResource(getResources(),
					R.raw.smile_green);
			resultImage.setImageDrawable(smileSvg.createPictureDrawable());
		} else {// tests with a result per eye
			resultIconLayout.setVisibility(View.GONE);
			resultsView.setVisibility(View.VISIBLE);
		}
		// One History instance per screen; the chosen branch fills and saves it through
		// saveResult.
		history = new History();

	
		// Quiz extras are read only for quiz items. Bundle.getInt returns 0 for an absent key, so
		// a missing score behaves as a score of 0.
		if (resultItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ
				|| resultItem == AppItem.ACCOMMODATION_QUIZ
				|| resultItem == AppItem.CATARACT_QUIZ
				|| resultItem == AppItem.CATARACT_AWARENESS_QUIZ
				|| resultItem == AppItem.GLAUCOMA_AWARENESS_QUIZ
				|| resultItem == AppItem.ACCOMMODATION_QUIZ
				|| resultItem == AppItem.DRY_EYE_QUIZ) {// for quiz result
			
			score = getActivity().getIntent().getExtras().getInt("score");
			percentRightAnswer = getActivity().getIntent().getExtras().getInt(
					"com.dalbenex.test.quiz_PERCENT_QUIZ_RIGHT_ANSWER");
		}
		
		// Read for every item. The int defaults to 0 and the strings to null when absent; only the
		// glasses-checker and colour-arrangement branches use them.
		glassesAnswerCounter = getActivity().getIntent().getExtras().getInt("glassesAnswerCounter");
		defectType = getActivity().getIntent().getStringExtra("defectType");
		hueResult = getActivity().getIntent().getStringExtra("hueResult");
			// Visual acuity: the first round fills the left column and the second round fills the
			// right column.
			if (resultItem == AppItem.VISUAL_ACUITY) {
				double leftScale = TestSession.getInstance().getFirstRoundVision();
				double rightScale = TestSession.getInstance().getSecondRoundVision();
				// A zero reading is raised to 0.1, so it is displayed as 10% rather than 0%, and
				// the 0.7 check below still marks it as not well.
				if (leftScale == 0) {
					leftScale = 0.1;
				}
				if (rightScale == 0) {
					rightScale = 0.1;
				}
				// Readings below 0.7 swap that eye's icon to the not-well smile. For example, 0.6
				// gets the not-well icon, while 0.7 keeps the layout's default.
				if (leftScale < 0.7) {
					leftImageView.setBackgroundResource(R.drawable.smile_not_well);
				}
				if (rightScale < 0.7) {
					rightImageView.setBackgroundResource(R.drawable.smile_not_well);
				}
				visionLabel = getResources().getString(R.string.langVision);

				// The int cast truncates toward zero, so 0.5 becomes "50" and 0.1 becomes "10".
				String scaleLeft = "" + (int) (leftScale * 100);
				String scaleRight = "" + (int) (rightScale * 100);
				leftText.setText(scaleLeft + "% " + visionLabel);
				rightText.setText(scaleRight + "% " + visionLabel);
				// History stores both eyes as one string, left first, in the form "50%  / 100% ".
				String resultStr = scaleLeft + "%  / " + scaleRight + "% ";
				saveResult(history, resultStr, resultItem);
				// Both rounds are zeroed and the session restarted only after the result is saved,
				// so the values read above are not lost.
				TestSession.getInstance().setFirstRoundVision(0);
				TestSession.getInstance().setSecondRoundVision(0);
				TestSession.getInstance().restart();
			} else if (resultItem == AppItem.CONTRAST_SENSITIVITY) {
				// These defaults never survive. The ladders below cover every int value, with the
				// last case catching everything up to 5.
				int resultLeft = 5;
				int resultRight = 5;
				int contrastLeft = com.dalbenex.test.contrast.TestSession.getInstance().getLeftEyeContrast();
				// The ladders map a higher reached contrast to a lower sensitivity percentage.
				// Exact values 80, 65, 50, 35 and 20 get their own step. Traced examples: 72 lies
				// between 65 and 80 and gives 30; 20 gives 85; 3 gives 95.
				int contrastRight = com.dalbenex.test.contrast.TestSession.getInstance().getRightEyeContrast();
				// map the reached contrast level to a sensitivity percentage
				if (contrastLeft > 80) {
					resultLeft = 10;
				} else if (contrastLeft == 80) {
					resultLeft = 20;
				} else if (contrastLeft < 80 && contrastLeft > 65) {
					resultLeft = 30;
				} else if (contrastLeft == 65) {
					resultLeft = 40;
				} else if (contrastLeft < 65 && contrastLeft > 50) {
					resultLeft = 50;
				} else if (contrastLeft == 50) {
					resultLeft = 60;
				} else if (contrastLeft < 50 && contrastLeft > 35) {
					resultLeft = 65;
				} else if (contrastLeft == 35) {
					resultLeft = 70;
				} else if (contrastLeft < 35 && contrastLeft > 20) {
					resultLeft = 80;
				} else if (contrastLeft == 20) {
					resultLeft = 85;
				} else if (contrastLeft < 20 && contrastLeft > 5) {
					resultLeft = 90;
				} else if (contrastLeft <= 5) {
					resultLeft = 95;
				}
				// right eye
				if (contrastRight > 80) {
					resultRight = 10;
				} else if (contrastRight == 80) {
					resultRight = 20;
				} else if (contrastRight < 80 && contrastRight > 65) {
					resultRight = 30;
				} else if (contrastRight == 65) {
					resultRight = 40;
				} else if (contrastRight < 65 && contrastRight > 50) {
					resultRight = 50;
				} else if (contrastRight == 50) {
					resultRight = 60;
				} else if (contrastRight < 50 && contrastRight > 35) {
					resultRight = 65;
				} else if (contrastRight == 35) {
					resultRight = 70;
				} else if (contrastRight < 35 && contrastRight > 20) {
					resultRight = 80;
				} else if (contrastRight == 20) {
					resultRight = 85;
				} else if (contrastRight < 20 && contrastRight > 5) {
					resultRight = 90;
				} else if (contrastRight <= 5) {
					resultRight = 95;
				}
				// The texts use three contrast bands: 65 and above is poor and also gets the
				// not-well icon, 35 to 64 is plain, and below 35 is good. For example, contrast 65
				// shows 40% as poor, and 50 shows 60% in the plain band.
				String result_text_left;
				String result_text_right;
				if (contrastLeft >= 65) {// still has room for improvement
					leftImageView.setBackgroundResource(R.drawable.smile_not_well);
					result_text_left = resultLeft
							+ "% :"
							+ getResources().getString(
									R.string.test_contrast_poor_sensitivity);
					leftText.setText(result_text_left);
				} else if (contrastLeft < 65 && contrastLeft >= 35) {
					result_text_left = resultLeft
							+ "%"
							+ getResources().getString(
									R.string.test_contrast_sensitivity);
					leftText.setText(result_text_left);
				} else if (contrastLeft < 35) {
					result_text_left = resultLeft
							+ "%: "
							+ getResources().getString(
									R.string.test_contrast_good_sensitivity);
					leftText.setText(result_text_left);
				}
				// right eye
				if (contrastRight >= 65) {
					rightImageView.setBackgroundResource(R.drawable.smile_not_well);// still
																					// has
																					// room
																					// for
																					// improvement
					result_text_right = resultRight
							+ "%: "
							+ getResources().getString(
									R.string.test_contrast_poor_sensitivity);
					rightText.setText(result_text_right);
				} else if (contrastRight < 65 && contrastRight >= 35) {
					result_text_right = resultRight
							+ "%"
							+ getResources().getString(
									R.string.test_contrast_sensitivity);
					rightText.setText(result_text_right);
				} else if (contrastRight < 35) {
					result_text_right = resultRight
							+ "%: "
							+ getResources().getString(
									R.string.test_contrast_good_sensitivity);
					rightText.setText(result_text_right);
				}
				// saveResult
				String resultStr = resultLeft + "% / " + resultRight + "%";
				// Saved in the form "30% / 85%", left eye first.
				saveResult(history, resultStr, resultItem);
				// Both eyes' contrasts go back to 100 only after both eyes are read and the result is saved.
				com.dalbenex.test.contrast.TestSession.getInstance().setLeftEyeContrast(100);
				com.dalbenex.test.contrast.TestSession.getInstance().setRightEyeContrast(100);
				com.dalbenex.test.contrast.TestSession.getInstance().reset();
			} else if (resultItem == AppItem.ASTIGMATISM) {
				// Cleared here so a stale true value cannot leak into this item's saved summary.
				hasNegativeResult = false;
				// A blurry first phase marks the left column and a blurry second phase marks the
				// right column. When a text view is null, that eye is skipped entirely and does
				// not count as a finding.
				if (AstigmatismTestState.getInstance().isBlurryFirstPhase() == true) {
					if (leftText != null) {
						leftText.setText(R.string.eyetextnegative_long_astigmatism);
						leftImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				if (AstigmatismTestState.getInstance().isBlurrySecondPhase() == true) {
					if (rightText != null) {
						rightText
								.setText(R.string.eyetextnegative_long_astigmatism);
						rightImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				// History stores only the found/not-found summary, not the per-eye wording shown
				// on screen.
				resultText = "";
				if (hasNegativeResult) {
					resultText = getResources().getString(R.string.result_found);
				} else {
					resultText = getResources().getString(R.string.result_not_found);
				}
				// setSecondChance runs after reset, so true is the value the next astigmatism run
				// starts with.
				AstigmatismTestState.getInstance().reset();
				AstigmatismTestState.getInstance().setSecondChance(true);
				saveResult(history, resultText, resultItem);
			} else if (resultItem == AppItem.CENTRAL_VISION) {
				// Each affected flag marks its own column. Reset and setShowDialogNext follow only
				// after both flags are read, since reset would otherwise clear them first.
				if (CentralVisionState.getInstance().isLeftEyeAffected() == true) {
					if (leftText != null) {
						leftText.setText(R.string.eyetextnegative_long_central_vision);
						leftImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				if (CentralVisionState.getInstance().isRightEyeAffected() == true) {
					if (rightText != null) {
						rightText
								.setText(R.string.eyetextnegative_long_central_vision);
						rightImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				CentralVisionState.getInstance().reset();
				CentralVisionState.getInstance().setShowDialogNext(true);
				if (hasNegativeResult) {
					resultText = getResources().getString(R.string.result_found);
				} else {
					resultText = getResources().getString(R.string.result_not_found);
				}
				saveResult(history, resultText, resultItem);
			} else if (resultItem == AppItem.RED_DESATURATION) {
				// Only an "other" count of exactly 1 marks an eye. A count of 0, or any value
				// above 1, leaves that eye's default text and icon.
				if (RedTestState.getInstance().getFirstRoundOtherCount() == 1) {
					if (leftText != null) {
						leftText.setText(R.string.test_red_desaturation_answer_negative_long);
						leftImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				if (RedTestState.getInstance().getSecondRoundOtherCount() == 1) {
					if (rightText != null) {
						rightText
								.setText(R.string.test_red_desaturation_answer_negative_long);
						rightImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				// setFirstRound(true) follows reset so the next red desaturation run begins at its
				// first round.
				RedTestState.getInstance().reset();
				RedTestState.getInstance().setFirstRound(true);
				if (hasNegativeResult) {
					resultText = getResources().getString(R.string.result_found);
				} else {
					resultText = getResources().getString(R.string.result_not_found);
				}
				saveResult(history, resultText, resultItem);
			} else if (resultItem == AppItem.DUOCHROME_ACUITY) {
				// The first round fills the left column and the second round fills the right
				// column. By the code, the long-sight flag shows the ..._negative_short text and
				// the short-sight flag shows the ..._negative_long text. When both flags of a
				// round are true, the short-sight text wins because it is set second.
				if ((TestState.getInstance().isFirstRoundLongSight() == true)) {
					if (leftText != null) {
						leftText.setText(R.string.test_duochrome_answer_negative_short);
						leftImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				if ((TestState.getInstance().isFirstRoundShortSight() == true)) {
					if (leftText != null) {
						leftText.setText(R.string.test_duochrome_answer_negative_long);
						leftImageView
								.setBackgroundResource(R.drawable.smile_not_well);
						hasNegativeResult = true;
					}
				}
				if ((TestState.getInstance().isSecondRoundLongSight() == true)) {
					if (rightText != null) {
						rightText
								.setText(R.string.test_duochrome_answer_negative_short);
						hasNegativeResult = true;
						rightImageView
								.setBackgroundResource(R.drawable.smile_not_well);
					}
				}
				if ((TestState.getInstance().isSecondRoundShortSight() == true)) {
					if (rightText != null) {
						rightText
								.setText(R.string.test_duochrome_answer_negative_long);
						hasNegativeResult = true;
						rightImageView
								.setBackgroundResource(R.drawable.smile_not_well);
					}
				}
				TestState.getInstance().reset();
				TestState.getInstance().setFirstRound(true);
				TestState.getInstance().reset();
				TestState.getInstance().setFirstRound(true);
				if (hasNegativeResult) {
					resultText = getResources().getString(R.string.result_found);
				} else {
					resultText = getResources().getString(R.string.result_not_found);
				}
				saveResult(history, resultText, resultItem);
			}

			else if (resultItem == AppItem.COLOR_BLINDNESS) {
				// Colour blindness uses the single-icon layout; the 150-pixel top padding pushes
				// the text below the icon. Fewer than 4 correct answers is a negative result, so 3
				// correct gives the not-well icon and bad_result heading, while 4 gives the
				// good-job heading.
				resultTextView.setPadding(0, 150, 0, 0);
				if (SessionState.getInstance().getCorrectCount() < 4) {
					resultTextView
							.setText(R.string.test_result_colorblindness_negative);
					resultImage.setImageDrawable(ResourcesCompat.getDrawable(
							getResources(), R.drawable.smile_not_well, null));
					resultMessage
							.setText(getResources().getString(R.string.bad_result));

					hasNegativeResult = true;
					// SessionState is reset in both outcomes, after the correct count has been
					// read.
					SessionState.getInstance().reset();
				} else {
					resultTextView
							.setText(R.string.test_result_colorblindness);
					resultImage.setImageDrawable(ResourcesCompat.getDrawable(
							getResources(), R.drawable.smile_well, null));
					 resultMessage.setText(getResources().getString(R.string.test_good_job));
					hasNegativeResult = false;
					SessionState.getInstance().reset();
				}
				
				if (hasNegativeResult) {
					resultText = getResources().getString(R.string.result_found);
				} else {
					resultText = getResources().getString(R.string.result_not_found);
				}
				saveResult(history, resultText, resultItem);
			} else if (resultItem == AppItem.GENERAL_EYE_AWARENESS_QUIZ) {
				
				// The score is clamped to 0..100 before being used as the lookup key into the
				// quiz's score table. For example, 130 looks up entry 100 and -5 looks up entry 0.
				if (score > 100) {
					score = 100;
				}
				if (score < 0) {
					score = 0;
				}
				Map<String, String> resultMapScore = DataService
						.getInstance().getGeneralAwarenessQuiz().getScores()
						.get(score);
				
				
				String label = resultMapScore.get("label");
				// The label from the data is compared with localized strings. Only an exact
				// eye_guru match gets the well smile and an eye_seasoned match gets the not-well
				// smile; any other label falls back to the bad smile.
				if (label.equals(getResources().getString(
						R.string.eye_guru))) {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_well));


				} else if (label.equals(getResources().getString(
						R.string.eye_seasoned))) {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));

				} else {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));

				}
			
				
				// The label becomes the heading and the saved result; the table's "desc" entry
				// becomes the body text.
				resultMessage.setText(label);
				saveResult(history, label, resultItem);
				resultTextView.setText(resultMapScore.get("desc"));
			}

			else if (resultItem == AppItem.CATARACT_AWARENESS_QUIZ) {
				
				if (score > 100) {
					score = 100;
				}
				if (score < 0) {
					score = 0;
				}
				// Same clamp-and-lookup scheme as the general awareness quiz, reading the cataract
				// awareness table.
				Map<String, String> resultMapScore = DataService
						.getInstance().getCataractsAwarenessQuiz().getScores()
						.get(score);
				if (resultMapScore != null) {
					resultMessage.setText(resultMapScore.get("label"));
				}

				String label = resultMapScore.get("label");
				if (label.equals(getResources().getString(
						R.string.eye_guru))) {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_well));


				} else if (label.equals(getResources().getString(
						R.string.eye_seasoned))) {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));

				} else {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));

				}
				
				
				// The label is saved as the history result, and the "desc" entry is shown below
				// the icon.
				saveResult(history, resultMapScore.get("label"), resultItem);
				resultTextView.setText(resultMapScore.get("desc"));
			} else if (resultItem == AppItem.GLAUCOMA_AWARENESS_QUIZ) {

				
				if (score > 100) {
					score = 100;
				}
				if (score < 0) {
					score = 0;
				}
				// Uses the glaucoma_guru and glaucoma_seasoned strings instead of the eye_ labels.
				// Any other label gets the bad smile.
				Map<String, String> resultMapScore = DataService
						.getInstance().getGlaucomaAwarenessQuiz().getScores()
						.get(score);
				resultMessage.setText(resultMapScore.get("label"));
				String label = resultMapScore.get("label");
				if (label.equals(getResources().getString(
						R.string.glaucoma_guru))) {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_well));

				} else if (label.equals(getResources().getString(
						R.string.glaucoma_seasoned))) {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));

				} else {

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));

				}
				resultTextView.setText(resultMapScore.get("desc"));
				saveResult(history, label, resultItem);

			} else if (resultItem == AppItem.DRY_EYE_QUIZ) {
				// The raw score is shown first and then replaced by a band description.
				// Descriptions are read from the first map at the upper limit of each band: 12, 23
				// and 36. A score above 36 matches no band, so the number stays on screen and the
				// local resultText keeps its initial value.
				resultTextView.setText(String.valueOf(score));
				List<Map<Integer, String>> listMapScore = DataService
						.getInstance().getDryEyeQuiz().getScores();
				String strScoreLow = listMapScore.get(0).get(12);
				String strScoreMid = listMapScore.get(0).get(23);
				String strScoreHigh = listMapScore.get(0).get(36);
				String resultText = "";
				// The low band keeps the default green smile and heading, and changes only the
				// body text and saved label.
				if (score <= 12) {
					resultTextView.setText(strScoreLow);
					resultText = getResources().getString(R.string.low);
				} else if (score > 12 && score <= 23) {
					resultText = getResources().getString(R.string.average);
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));
					resultMessage.setText(getResources().getString(R.string.bad_result));
					resultTextView.setText(strScoreMid);
				} else if (score > 23 && score <= 36) {
					resultText = getResources().getString(R.string.high);
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));
					resultMessage.setText(getResources().getString(R.string.bad_result));
					resultTextView.setText(strScoreHigh);
				}

				saveResult(history, resultText, resultItem);

			} else if (resultItem == AppItem.CATARACT_QUIZ) {
				// Bands are up to 4, 5 to 8, and 9 to 12, with descriptions keyed by each band's
				// upper limit. For example, a score of 6 shows the key-8 text with the not-well
				// smile and saves the average label.
				resultTextView.setText(String.valueOf(score));
				List<Map<Integer, String>> listMapScore = DataService
						.getInstance().getCataractsQuiz().getScores();
				String strScoreLow = listMapScore.get(0).get(4);
				String strScoreMid = listMapScore.get(0).get(8);
				String strScoreHigh = listMapScore.get(0).get(12);
				String resultText = "";
				if (score <= 4) {
					resultTextView.setText(strScoreLow);
					resultText = getResources().getString(R.string.low);
				} else if (score > 4 && score <= 8) {
					resultTextView.setText(strScoreMid);
					resultText = getResources().getString(R.string.average);
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));
					resultMessage.setText(getResources().getString(R.string.bad_result));
				} else if (score > 8 && score <= 12) {
					resultTextView.setText(strScoreHigh);
					resultText = getResources().getString(R.string.high);
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));
					resultMessage.setText(getResources().getString(R.string.bad_result));
				}

				saveResult(history, resultText, resultItem);

			}

			else if (resultItem == AppItem.ACCOMMODATION_QUIZ) {
				// Bands are up to 9, 10 to 17, and 18 to 27, keyed by 9, 17 and 27. Unlike the
				// other two banded quizzes, the low band also sets the well smile explicitly.
				resultTextView.setText(String.valueOf(score));
				List<Map<Integer, String>> listMapScore = DataService
						.getInstance().getAccommodationQuiz().getScores();
				String strScoreLow = listMapScore.get(0).get(9);
				String strScoreMid = listMapScore.get(0).get(17);
				String strScoreHigh = listMapScore.get(0).get(27);
				String resultText = "";
				if (score <= 9) {
					resultText = getResources().getString(R.string.low);
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_well));
					resultTextView.setText(strScoreLow);
				} else if (score > 9 && score <= 17) {
					resultText = getResources().getString(R.string.average);
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));
					resultMessage.setText(getResources().getString(R.string.bad_result));
					resultTextView.setText(strScoreMid);
				} else if (score > 17 && score <= 27) {
					resultText = getResources().getString(R.string.high);
					resultMessage.setText(getResources().getString(R.string.bad_result));
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));
					resultTextView.setText(strScoreHigh);
				}

				saveResult(history, resultText, resultItem);

			}

			else if (resultItem == AppItem.GLASSES_CHECKER) {
				// Only a counter of exactly 0 is the good outcome. The saved text is
				// result_support for good and result_not_support for bad, the reverse pairing from
				// the found/not-found tests.
				if (glassesAnswerCounter == 0) {

					resultTextView
							.setText(R.string.test_glasses_answer_good);
					hasNegativeResult = false;
				} else {
					resultTextView
							.setText(R.string.test_glasses_answer_bad);

					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_not_well));
					resultMessage.setText(getResources().getString(R.string.bad_result));
					hasNegativeResult = true;
				}
				if (hasNegativeResult) {
					resultText = getResources().getString(R.string.result_not_support);
				} else {
					resultText = getResources().getString(R.string.result_support);
				}
				saveResult(history, resultText, resultItem);
				// The glasses checker resets the same SessionState singleton as colour blindness,
				// after the result is saved.
				SessionState.getInstance().reset();

			}

			else if (resultItem == AppItem.COLOR_ARRANGEMENT) {
				// The defect description is shown unchanged. Only a hueResult equal to the
				// localized normal_vision string gets the good-job heading and well smile;
				// hueResult itself is what history stores.
				resultTextView.setText(defectType);
				if (hueResult.equals(getResources().getString(
						R.string.normal_vision))) {
					resultMessage.setText(getResources().getString(R.string.good_job));
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_well));
				} else {
					resultMessage.setText(getResources().getString(R.string.bad_result));
					resultImage.setImageDrawable(getResources().getDrawable(
							R.drawable.smile_bad));
				}
				saveResult(history, hueResult, resultItem);
			}
			// Returned after exactly one branch, or none, has filled the views and saved the
			// record.
			return rootView;
		}
	}
