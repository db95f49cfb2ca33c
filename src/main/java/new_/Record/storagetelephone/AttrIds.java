/*
 * Holds fixed groups of int attribute ids, one public static array per group, with nothing else in
 * the class.
 */
package new_.Record.storagetelephone;

public final class AttrIds {

	/**
	 * Within each array the ids ascend by one, and the groups never overlap: taken together they
	 * form one unbroken run from 2130771968 to 2130772033.
	 */
	public static final int[] BorderAttrs = { 2130771968, 2130771969,
			2130771970 };

	public static final int[] PaddingAttrs = { 2130772021, 2130772022,
			2130772023, 2130772024 };

	/**
	 * Single-entry group, unlike the others, which hold three to seventeen ids.
	 */
	public static final int[] ShadowAttrs = { 2130772009 };

	public static final int[] IconAttrs = { 2130771974, 2130771975,
			2130771976 };

	/**
	 * Largest group, with seventeen consecutive ids from 2130771977 to 2130771993.
	 */
	public static final int[] ProgressAttrs = { 2130771977, 2130771978,
			2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
			2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
			2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };

	public static final int[] StateAttrs = { 2130772010, 2130772011,
			2130772012, 2130772013, 2130772014, 2130772015, 2130772016,
			2130772017, 2130772018, 2130772019, 2130772020 };

	public static final int[] SwitchAttrs = { 2130772025, 2130772026,
			2130772027, 2130772028, 2130772029, 2130772030, 2130772031,
			2130772032, 2130772033 };

	public static final int[] ThemeColorAttrs = { 2130771971, 2130771972,
			2130771973 };

	public static final int[] TitleAttrs = { 2130771994, 2130771995,
			2130771996, 2130771997 };

	public static final int[] TextAttrs = { 2130771998, 2130771999,
			2130772000, 2130772001, 2130772002, 2130772003, 2130772004,
			2130772005, 2130772006, 2130772007, 2130772008 };

}
