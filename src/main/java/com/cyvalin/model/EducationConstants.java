package com.cyvalin.model;

/**
 * Constants for educational process
 */
public class EducationConstants {

	/**
	 * Base ease values
	 */
	public static final int EASE_NEED_LEARN = 1;
	public static final int EASE_HARD = 2;
	public static final int EASE_MEDIUM = 3;
	public static final int EASE_EASY = 4;

	/**
	 * Ease factors margins
	 */
	public static final double FACTOR_BOOSTER = 1.3;
	/**
	 * Ease factors stay within 1.3 to 2.5, and the lower bound equals the booster.
	 */
	public static final double MIN_EASE_FACTOR = FACTOR_BOOSTER;
	public static final double MAX_EASE_FACTOR = 2.5;

	/**
	 * Dictionary.assignWords schedules only STATUS_LEARN words. Value 2 is not defined.
	 */
	public static final int STATUS_LEARN = 1;
	public static final int STATUS_LEARNED = 3;
	public static final int STATUS_POSTPONE = 4;

	/**
	 * Interval of ease value is hard
	 */
	public static final int INTERVAL_HARD = 1;

	/**
	 * Interval of ease value is medium
	 */
	public static final int INTERVAL_MEDIUM_MIN = 3;

	/**
	 * Interval of ease value is medium
	 */
	public static final int INTERVAL_MEDIUM_MAX = 5;

	/**
	 * Interval of ease value is easy
	 */
	public static final int INTERVAL_EASY_MIN = 7;

	/**
	 * Interval of ease value is easy
	 */
	public static final int INTERVAL_EASY_MAX = 9;

	/**
	 * Max schedule time
	 */
	public static final int MAX_SCHEDULE_TIME = 36500;

	/**
	 * Memory maturity threshold
	 */
	public static final int MATURE_THRESHOLD = 21;
}
