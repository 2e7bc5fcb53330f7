/*
 * Stores the settings of each configured device as text in one local SQLite database, spread over
 * eight tables: users, system, inpout and othertext, plus a users_sms, system_sms, inpout_sms and
 * othertext_sms twin of each with the same columns, except that users_sms has no phone_number or
 * device_version. A caller builds DB with a Context, calls open() before any query, insert or
 * update, and calls close() when done, because every data method goes through mDB, which only
 * open() sets. DBHelper creates all eight tables the first time the database file is opened and
 * patches the users table when the stored version is older. DelRec and NamePhoneUpdRec treat rows
 * that share one _id across all eight tables as a single device record, so rows in different
 * tables are tied together by id alone.
 */
package ua.com.sydario.easygsm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DB {

	/**
	 * File name handed to SQLiteOpenHelper. Raising DB_VERSION makes an existing install with a
	 * lower stored version run DBHelper.onUpgrade on its next open, while a new install runs
	 * onCreate directly at the current version and skips onUpgrade.
	 */
	private static final String DB_NAME = "mydb";
	private static final int DB_VERSION = 2;
	/**
	 * Each main table has an _sms twin with the same column set, apart from the users pair. Each
	 * table is named in three places: its create string, onCreate, and the add, update and query
	 * methods that use it.
	 */
	private static final String DB_TABLE_USER = "users";
	private static final String DB_TABLE_SYSTEM = "system";
	private static final String DB_TABLE_INP_OUT = "inpout";
	private static final String DB_TABLE_OTHER_TEXT = "othertext";
	private static final String DB_TABLE_USER_SMS = "users_sms";
	private static final String DB_TABLE_SYSTEM_SMS = "system_sms";
	private static final String DB_TABLE_INP_OUT_SMS = "inpout_sms";
	private static final String DB_TABLE_OTHER_TEXT_SMS = "othertext_sms";

	/**
	 * Autoincrement primary key in all eight tables, and the only key that DelRec, NamePhoneUpdRec
	 * and the *UpdRec methods match rows by. Android's CursorAdapter requires a column with
	 * exactly this name.
	 */
	private static final String COLUMN_ID = "_id";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_PHONE_NUMBER = "phone_number";
	private static final String COLUMN_DEVICE_VERSION = "device_version";
	private static final String COLUMN_CALLTIMES = "calltimes";
	private static final String COLUMN_WORKMODE = "workmode";
	private static final String COLUMN_POWERANALISE = "poweranalise";
	private static final String COLUMN_LIFEPULSE = "lifepulse";
	private static final String COLUMN_MONEYNUMBER = "moneynumber";
	private static final String COLUMN_OK1MODE = "ok1mode";
	private static final String COLUMN_OK2MODE = "ok2mode";
	private static final String COLUMN_ENTRY = "entry";
	private static final String COLUMN_EXIT = "exit";
	private static final String COLUMN_ARM = "arm";
	private static final String COLUMN_DISARM = "disarm";
	private static final String COLUMN_USERP2 = "userp2";
	private static final String COLUMN_USERP3 = "userp3";
	private static final String COLUMN_USERP4 = "userp4";
	/**
	 * The notification columns come in four groups, suffixed _1 to _4, of nine columns each (i1 to
	 * i5, lp, money, reboot, pulse), 36 in all. They appear in the same order in both user create
	 * strings and in every user add and update method.
	 */
	private static final String COLUMN_I1_N1 = "i1_notif_1";
	private static final String COLUMN_I2_N1 = "i2_notif_1";
	private static final String COLUMN_I3_N1 = "i3_notif_1";
	private static final String COLUMN_I4_N1 = "i4_notif_1";
	private static final String COLUMN_I5_N1 = "i5_notif_1";
	private static final String COLUMN_LP_N1 = "lp_notif_1";
	private static final String COLUMN_MONEY_N1 = "money_notif_1";
	private static final String COLUMN_REBOOT_N1 = "reboot_notif_1";
	private static final String COLUMN_PULSE_N1 = "pulse_notif_1";
	private static final String COLUMN_I1_N2 = "i1_notif_2";
	private static final String COLUMN_I2_N2 = "i2_notif_2";
	private static final String COLUMN_I3_N2 = "i3_notif_2";
	private static final String COLUMN_I4_N2 = "i4_notif_2";
	private static final String COLUMN_I5_N2 = "i5_notif_2";
	private static final String COLUMN_LP_N2 = "lp_notif_2";
	private static final String COLUMN_MONEY_N2 = "money_notif_2";
	private static final String COLUMN_REBOOT_N2 = "reboot_notif_2";
	private static final String COLUMN_PULSE_N2 = "pulse_notif_2";
	private static final String COLUMN_I1_N3 = "i1_notif_3";
	private static final String COLUMN_I2_N3 = "i2_notif_3";
	private static final String COLUMN_I3_N3 = "i3_notif_3";
	private static final String COLUMN_I4_N3 = "i4_notif_3";
	private static final String COLUMN_I5_N3 = "i5_notif_3";
	private static final String COLUMN_LP_N3 = "lp_notif_3";
	private static final String COLUMN_MONEY_N3 = "money_notif_3";
	private static final String COLUMN_REBOOT_N3 = "reboot_notif_3";
	private static final String COLUMN_PULSE_N3 = "pulse_notif_3";
	private static final String COLUMN_I1_N4 = "i1_notif_4";
	private static final String COLUMN_I2_N4 = "i2_notif_4";
	private static final String COLUMN_I3_N4 = "i3_notif_4";
	private static final String COLUMN_I4_N4 = "i4_notif_4";
	private static final String COLUMN_I5_N4 = "i5_notif_4";
	private static final String COLUMN_LP_N4 = "lp_notif_4";
	private static final String COLUMN_MONEY_N4 = "money_notif_4";
	private static final String COLUMN_REBOOT_N4 = "reboot_notif_4";
	private static final String COLUMN_PULSE_N4 = "pulse_notif_4";
	private static final String COLUMN_PULSE = "pulse";
	private static final String COLUMN_MONEY = "money";
	private static final String COLUMN_ACFAIL = "acfail";
	private static final String COLUMN_ACRESTORE = "acrestore";
	private static final String COLUMN_DCFAIL = "dcfail";
	private static final String COLUMN_DCRESTORE = "dcrestore";
	private static final String COLUMN_ACFAIL2 = "acfail2";
	private static final String COLUMN_ACCFAIL = "accfail";
	/**
	 * Input columns: rt exists for inputs 1 to 4 only, ac, rc, as and rs for inputs 1 to 5, ii for
	 * 1 to 4, with i5password taking the fifth slot. The inpout create strings and add/update
	 * methods list them in exactly this order.
	 */
	private static final String COLUMN_I1RT = "i1_rt";
	private static final String COLUMN_I2RT = "i2_rt";
	private static final String COLUMN_I3RT = "i3_rt";
	private static final String COLUMN_I4RT = "i4_rt";
	private static final String COLUMN_I1AC = "i1_ac";
	private static final String COLUMN_I2AC = "i2_ac";
	private static final String COLUMN_I3AC = "i3_ac";
	private static final String COLUMN_I4AC = "i4_ac";
	private static final String COLUMN_I5AC = "i5_ac";
	private static final String COLUMN_I1RC = "i1_rc";
	private static final String COLUMN_I2RC = "i2_rc";
	private static final String COLUMN_I3RC = "i3_rc";
	private static final String COLUMN_I4RC = "i4_rc";
	private static final String COLUMN_I5RC = "i5_rc";
	private static final String COLUMN_I1AS = "i1_as";
	private static final String COLUMN_I2AS = "i2_as";
	private static final String COLUMN_I3AS = "i3_as";
	private static final String COLUMN_I4AS = "i4_as";
	private static final String COLUMN_I5AS = "i5_as";
	private static final String COLUMN_I1RS = "i1_rs";
	private static final String COLUMN_I2RS = "i2_rs";
	private static final String COLUMN_I3RS = "i3_rs";
	private static final String COLUMN_I4RS = "i4_rs";
	private static final String COLUMN_I5RS = "i5_rs";
	private static final String COLUMN_I1II = "i1_ii";
	private static final String COLUMN_I2II = "i2_ii";
	private static final String COLUMN_I3II = "i3_ii";
	private static final String COLUMN_I4II = "i4_ii";
	private static final String COLUMN_I5PASSWORD = "i5password";

	/**
	 * Alarm and restore columns for four zones. arm and disarm sit between them in the inpout
	 * tables, after the alarm group and after the restore group.
	 */
	private static final String COLUMN_Z1ALARM = "z1alarm";
	private static final String COLUMN_Z2ALARM = "z2alarm";
	private static final String COLUMN_Z3ALARM = "z3alarm";
	private static final String COLUMN_Z4ALARM = "z4alarm";
	private static final String COLUMN_Z1RESTORE = "z1restore";
	private static final String COLUMN_Z2RESTORE = "z2restore";
	private static final String COLUMN_Z3RESTORE = "z3restore";
	private static final String COLUMN_Z4RESTORE = "z4restore";

	/**
	 * Held only so open() can build a DBHelper, and open() may be called again later with the same
	 * Context.
	 */
	private final Context mCtx;
	private final String LOG_TAG = "myLogs";
	/**
	 * Stays null until open() runs, which is why close() checks it. Calling close() before open()
	 * does nothing.
	 */
	private DBHelper mDBHelper;
	/**
	 * Null until open(), so any query, insert or update called first throws NullPointerException.
	 * After close() it still refers to the now-closed database, and using it throws until open()
	 * runs again.
	 */
	private SQLiteDatabase mDB;

	public DB(Context ctx) {
		mCtx = ctx;
	}

	// открыть подключение
	public void open() {
		// Every call builds a fresh helper. getWritableDatabase runs onCreate or onUpgrade inside
		// a transaction on first use, so the schema exists before any method below touches mDB. It
		// throws SQLiteException if the file can't be opened for writing.
		mDBHelper = new DBHelper(mCtx, DB_NAME, null, DB_VERSION);
		mDB = mDBHelper.getWritableDatabase();
	}

	// закрыть подключение
	public void close() {
		// Closing the helper closes the database it opened, so every cursor still in use by a
		// caller becomes unusable.
		if (mDBHelper!=null) mDBHelper.close();
	}

	// получить все данные из таблицы
	Cursor getUserData() {
		return mDB.query(DB_TABLE_USER, null, null, null, null, null, null);
	}
	Cursor getSystemData() {
		return mDB.query(DB_TABLE_SYSTEM, null, null, null, null, null, null);
	}
	Cursor getInputOutputData() {
		return mDB.query(DB_TABLE_INP_OUT, null, null, null, null, null, null);
	}
	Cursor getOtherTextData() {
		return mDB.query(DB_TABLE_OTHER_TEXT, null, null, null, null, null, null);
	}
	// добавить запись в DB_TABLE
	long UsersaddRec(String name, String phone_number, String device_version, String userp2, String userp3, String userp4,
			String i1_n1, String i2_n1, String i3_n1, String i4_n1, String i5_n1, String lp_n1, String money_n1, String reboot_n1, String pulse_n1,
			String i1_n2, String i2_n2, String i3_n2, String i4_n2, String i5_n2, String lp_n2, String money_n2, String reboot_n2, String pulse_n2,
			String i1_n3, String i2_n3, String i3_n3, String i4_n3, String i5_n3, String lp_n3, String money_n3, String reboot_n3, String pulse_n3,
			String i1_n4, String i2_n4, String i3_n4, String i4_n4, String i5_n4, String lp_n4, String money_n4, String reboot_n4, String pulse_n4){
		// insert returns the new row's _id, or -1 if SQLite rejects the row. Only this add method
		// hands that id back, so callers must get the ids of the other tables' rows some other
		// way. A null argument stores SQL NULL in that column.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PHONE_NUMBER, phone_number);
		cv.put(COLUMN_DEVICE_VERSION, device_version);
		cv.put(COLUMN_USERP2, userp2);
		cv.put(COLUMN_USERP3, userp3);
		cv.put(COLUMN_USERP4, userp4);
		cv.put(COLUMN_I1_N1, i1_n1);
		cv.put(COLUMN_I2_N1, i2_n1);
		cv.put(COLUMN_I3_N1, i3_n1);
		cv.put(COLUMN_I4_N1, i4_n1);
		cv.put(COLUMN_I5_N1, i5_n1);
		cv.put(COLUMN_LP_N1, lp_n1);
		cv.put(COLUMN_MONEY_N1, money_n1);
		cv.put(COLUMN_REBOOT_N1, reboot_n1);
		cv.put(COLUMN_PULSE_N1, pulse_n1);
		cv.put(COLUMN_I1_N2, i1_n2);
		cv.put(COLUMN_I2_N2, i2_n2);
		cv.put(COLUMN_I3_N2, i3_n2);
		cv.put(COLUMN_I4_N2, i4_n2);
		cv.put(COLUMN_I5_N2, i5_n2);
		cv.put(COLUMN_LP_N2, lp_n2);
		cv.put(COLUMN_MONEY_N2, money_n2);
		cv.put(COLUMN_REBOOT_N2, reboot_n2);
		cv.put(COLUMN_PULSE_N2, pulse_n2);
		cv.put(COLUMN_I1_N3, i1_n3);
		cv.put(COLUMN_I2_N3, i2_n3);
		cv.put(COLUMN_I3_N3, i3_n3);
		cv.put(COLUMN_I4_N3, i4_n3);
		cv.put(COLUMN_I5_N3, i5_n3);
		cv.put(COLUMN_LP_N3, lp_n3);
		cv.put(COLUMN_MONEY_N3, money_n3);
		cv.put(COLUMN_REBOOT_N3, reboot_n3);
		cv.put(COLUMN_PULSE_N3, pulse_n3);
		cv.put(COLUMN_I1_N4, i1_n4);
		cv.put(COLUMN_I2_N4, i2_n4);
		cv.put(COLUMN_I3_N4, i3_n4);
		cv.put(COLUMN_I4_N4, i4_n4);
		cv.put(COLUMN_I5_N4, i5_n4);
		cv.put(COLUMN_LP_N4, lp_n4);
		cv.put(COLUMN_MONEY_N4, money_n4);
		cv.put(COLUMN_REBOOT_N4, reboot_n4);
		cv.put(COLUMN_PULSE_N4, pulse_n4);
		// The returned id is the key a caller must later pass to DelRec, NamePhoneUpdRec and
		// UserUpdRec for this row.
		return mDB.insert(DB_TABLE_USER, null, cv);
	}
	/**
	 * Same as UsersaddRec minus phone_number and device_version, which users_sms does not have. It
	 * returns nothing, so a failed insert (-1 from insert) goes unseen.
	 */
	void UsersSMSaddRec(String name, String userp2, String userp3, String userp4, String i1_n1, String i2_n1, String i3_n1, String i4_n1, String i5_n1, String lp_n1, String money_n1, String reboot_n1, String pulse_n1,
				String i1_n2, String i2_n2, String i3_n2, String i4_n2, String i5_n2, String lp_n2, String money_n2, String reboot_n2, String pulse_n2,
				String i1_n3, String i2_n3, String i3_n3, String i4_n3, String i5_n3, String lp_n3, String money_n3, String reboot_n3, String pulse_n3,
				String i1_n4, String i2_n4, String i3_n4, String i4_n4, String i5_n4, String lp_n4, String money_n4, String reboot_n4, String pulse_n4){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_USERP2, userp2);
		cv.put(COLUMN_USERP3, userp3);
		cv.put(COLUMN_USERP4, userp4);
		cv.put(COLUMN_I1_N1, i1_n1);
		cv.put(COLUMN_I2_N1, i2_n1);
		cv.put(COLUMN_I3_N1, i3_n1);
		cv.put(COLUMN_I4_N1, i4_n1);
		cv.put(COLUMN_I5_N1, i5_n1);
		cv.put(COLUMN_LP_N1, lp_n1);
		cv.put(COLUMN_MONEY_N1, money_n1);
		cv.put(COLUMN_REBOOT_N1, reboot_n1);
		cv.put(COLUMN_PULSE_N1, pulse_n1);
		cv.put(COLUMN_I1_N2, i1_n2);
		cv.put(COLUMN_I2_N2, i2_n2);
		cv.put(COLUMN_I3_N2, i3_n2);
		cv.put(COLUMN_I4_N2, i4_n2);
		cv.put(COLUMN_I5_N2, i5_n2);
		cv.put(COLUMN_LP_N2, lp_n2);
		cv.put(COLUMN_MONEY_N2, money_n2);
		cv.put(COLUMN_REBOOT_N2, reboot_n2);
		cv.put(COLUMN_PULSE_N2, pulse_n2);
		cv.put(COLUMN_I1_N3, i1_n3);
		cv.put(COLUMN_I2_N3, i2_n3);
		cv.put(COLUMN_I3_N3, i3_n3);
		cv.put(COLUMN_I4_N3, i4_n3);
		cv.put(COLUMN_I5_N3, i5_n3);
		cv.put(COLUMN_LP_N3, lp_n3);
		cv.put(COLUMN_MONEY_N3, money_n3);
		cv.put(COLUMN_REBOOT_N3, reboot_n3);
		cv.put(COLUMN_PULSE_N3, pulse_n3);
		cv.put(COLUMN_I1_N4, i1_n4);
		cv.put(COLUMN_I2_N4, i2_n4);
		cv.put(COLUMN_I3_N4, i3_n4);
		cv.put(COLUMN_I4_N4, i4_n4);
		cv.put(COLUMN_I5_N4, i5_n4);
		cv.put(COLUMN_LP_N4, lp_n4);
		cv.put(COLUMN_MONEY_N4, money_n4);
		cv.put(COLUMN_REBOOT_N4, reboot_n4);
		cv.put(COLUMN_PULSE_N4, pulse_n4);
		mDB.insert(DB_TABLE_USER_SMS, null, cv);
	}
	/**
	 * Fills one system row. The ten arguments map one to one onto the ten data columns of
	 * DB_CREATE_SYSTEM; _id is left to autoincrement.
	 */
	void SystemaddRec(String name, String calltimes, String workmode, String poweranalise, String lifepulse, String moneynumber,
			String ok1mode, String ok2mode, String entry, String exit){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_CALLTIMES, calltimes);
		cv.put(COLUMN_WORKMODE, workmode);
		cv.put(COLUMN_POWERANALISE, poweranalise);
		cv.put(COLUMN_LIFEPULSE, lifepulse);
		cv.put(COLUMN_MONEYNUMBER, moneynumber);
		cv.put(COLUMN_OK1MODE, ok1mode);
		cv.put(COLUMN_OK2MODE, ok2mode);
		cv.put(COLUMN_ENTRY, entry);
		cv.put(COLUMN_EXIT, exit);
		mDB.insert(DB_TABLE_SYSTEM, null, cv);
	}
	/**
	 * Twin of SystemaddRec writing the same ten columns to system_sms.
	 */
	void SystemSMSaddRec(String name, String calltimes, String workmode, String poweranalise, String lifepulse, String moneynumber,
					  String ok1mode, String ok2mode, String entry, String exit){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_CALLTIMES, calltimes);
		cv.put(COLUMN_WORKMODE, workmode);
		cv.put(COLUMN_POWERANALISE, poweranalise);
		cv.put(COLUMN_LIFEPULSE, lifepulse);
		cv.put(COLUMN_MONEYNUMBER, moneynumber);
		cv.put(COLUMN_OK1MODE, ok1mode);
		cv.put(COLUMN_OK2MODE, ok2mode);
		cv.put(COLUMN_ENTRY, entry);
		cv.put(COLUMN_EXIT, exit);
		mDB.insert(DB_TABLE_SYSTEM_SMS, null, cv);
	}
	/**
	 * Writes 40 values besides name into one inpout row; argument order follows the table's column
	 * order exactly, so a value passed one slot off lands in the neighbouring column without any
	 * error.
	 */
	void InpOutAddRec(String name, String i1_rt, String i2_rt, String i3_rt, String i4_rt, String i1_ac, String i2_ac,
					  String i3_ac, String i4_ac, String i5_ac, String i1_rc, String i2_rc, String i3_rc, String i4_rc,
					  String i5_rc, String i1_as, String i2_as, String i3_as, String i4_as, String i5_as, String i1_rs,
					  String i2_rs, String i3_rs, String i4_rs, String i5_rs, String i1_ii, String i2_ii, String i3_ii,
					  String i4_ii, String i5_pass, String z1_al, String z2_al, String z3_al, String z4_al, String arm,
					  String z1_res, String z2_res, String z3_res, String z4_res, String disarm){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_I1RT, i1_rt);
		cv.put(COLUMN_I2RT, i2_rt);
		cv.put(COLUMN_I3RT, i3_rt);
		cv.put(COLUMN_I4RT, i4_rt);
		cv.put(COLUMN_I1AC, i1_ac);
		cv.put(COLUMN_I2AC, i2_ac);
		cv.put(COLUMN_I3AC, i3_ac);
		cv.put(COLUMN_I4AC, i4_ac);
		cv.put(COLUMN_I5AC, i5_ac);
		cv.put(COLUMN_I1RC, i1_rc);
		cv.put(COLUMN_I2RC, i2_rc);
		cv.put(COLUMN_I3RC, i3_rc);
		cv.put(COLUMN_I4RC, i4_rc);
		cv.put(COLUMN_I5RC, i5_rc);
		cv.put(COLUMN_I1AS, i1_as);
		cv.put(COLUMN_I2AS, i2_as);
		cv.put(COLUMN_I3AS, i3_as);
		cv.put(COLUMN_I4AS, i4_as);
		cv.put(COLUMN_I5AS, i5_as);
		cv.put(COLUMN_I1RS, i1_rs);
		cv.put(COLUMN_I2RS, i2_rs);
		cv.put(COLUMN_I3RS, i3_rs);
		cv.put(COLUMN_I4RS, i4_rs);
		cv.put(COLUMN_I5RS, i5_rs);
		cv.put(COLUMN_I1II, i1_ii);
		cv.put(COLUMN_I2II, i2_ii);
		cv.put(COLUMN_I3II, i3_ii);
		cv.put(COLUMN_I4II, i4_ii);
		cv.put(COLUMN_I5PASSWORD, i5_pass);
		cv.put(COLUMN_Z1ALARM, z1_al);
		cv.put(COLUMN_Z2ALARM, z2_al);
		cv.put(COLUMN_Z3ALARM, z3_al);
		cv.put(COLUMN_Z4ALARM, z4_al);
		cv.put(COLUMN_ARM, arm);
		cv.put(COLUMN_Z1RESTORE, z1_res);
		cv.put(COLUMN_Z2RESTORE, z2_res);
		cv.put(COLUMN_Z3RESTORE, z3_res);
		cv.put(COLUMN_Z4RESTORE, z4_res);
		cv.put(COLUMN_DISARM, disarm);
		mDB.insert(DB_TABLE_INP_OUT, null, cv);
	}
	/**
	 * Same column mapping as InpOutAddRec, targeting inpout_sms instead.
	 */
	void InpOutSMSAddRec(String name, String i1_rt, String i2_rt, String i3_rt, String i4_rt, String i1_ac, String i2_ac,
					  String i3_ac, String i4_ac, String i5_ac, String i1_rc, String i2_rc, String i3_rc, String i4_rc,
					  String i5_rc, String i1_as, String i2_as, String i3_as, String i4_as, String i5_as, String i1_rs,
					  String i2_rs, String i3_rs, String i4_rs, String i5_rs, String i1_ii, String i2_ii, String i3_ii,
					  String i4_ii, String i5_pass, String z1_al, String z2_al, String z3_al, String z4_al, String arm,
					  String z1_res, String z2_res, String z3_res, String z4_res, String disarm){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_I1RT, i1_rt);
		cv.put(COLUMN_I2RT, i2_rt);
		cv.put(COLUMN_I3RT, i3_rt);
		cv.put(COLUMN_I4RT, i4_rt);
		cv.put(COLUMN_I1AC, i1_ac);
		cv.put(COLUMN_I2AC, i2_ac);
		cv.put(COLUMN_I3AC, i3_ac);
		cv.put(COLUMN_I4AC, i4_ac);
		cv.put(COLUMN_I5AC, i5_ac);
		cv.put(COLUMN_I1RC, i1_rc);
		cv.put(COLUMN_I2RC, i2_rc);
		cv.put(COLUMN_I3RC, i3_rc);
		cv.put(COLUMN_I4RC, i4_rc);
		cv.put(COLUMN_I5RC, i5_rc);
		cv.put(COLUMN_I1AS, i1_as);
		cv.put(COLUMN_I2AS, i2_as);
		cv.put(COLUMN_I3AS, i3_as);
		cv.put(COLUMN_I4AS, i4_as);
		cv.put(COLUMN_I5AS, i5_as);
		cv.put(COLUMN_I1RS, i1_rs);
		cv.put(COLUMN_I2RS, i2_rs);
		cv.put(COLUMN_I3RS, i3_rs);
		cv.put(COLUMN_I4RS, i4_rs);
		cv.put(COLUMN_I5RS, i5_rs);
		cv.put(COLUMN_I1II, i1_ii);
		cv.put(COLUMN_I2II, i2_ii);
		cv.put(COLUMN_I3II, i3_ii);
		cv.put(COLUMN_I4II, i4_ii);
		cv.put(COLUMN_I5PASSWORD, i5_pass);
		cv.put(COLUMN_Z1ALARM, z1_al);
		cv.put(COLUMN_Z2ALARM, z2_al);
		cv.put(COLUMN_Z3ALARM, z3_al);
		cv.put(COLUMN_Z4ALARM, z4_al);
		cv.put(COLUMN_ARM, arm);
		cv.put(COLUMN_Z1RESTORE, z1_res);
		cv.put(COLUMN_Z2RESTORE, z2_res);
		cv.put(COLUMN_Z3RESTORE, z3_res);
		cv.put(COLUMN_Z4RESTORE, z4_res);
		cv.put(COLUMN_DISARM, disarm);
		mDB.insert(DB_TABLE_INP_OUT_SMS, null, cv);
	}
	/**
	 * Fills one othertext row with eight text values plus name.
	 */
	void OtherTextaddRec(String name, String pulse, String money, String acfail, String acrestore, String dcfail, String dcrestore,
			String acfail2, String accfail){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PULSE, pulse);
		cv.put(COLUMN_MONEY, money);
		cv.put(COLUMN_ACFAIL, acfail);
		cv.put(COLUMN_ACRESTORE, acrestore);
		cv.put(COLUMN_DCFAIL, dcfail);
		cv.put(COLUMN_DCRESTORE, dcrestore);
		cv.put(COLUMN_ACFAIL2, acfail2);
		cv.put(COLUMN_ACCFAIL, accfail);
		mDB.insert(DB_TABLE_OTHER_TEXT, null, cv);
	}
	/**
	 * Twin of OtherTextaddRec for othertext_sms.
	 */
	void OtherTextSMSaddRec(String name, String pulse, String money, String acfail, String acrestore, String dcfail, String dcrestore,
						 String acfail2, String accfail){
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PULSE, pulse);
		cv.put(COLUMN_MONEY, money);
		cv.put(COLUMN_ACFAIL, acfail);
		cv.put(COLUMN_ACRESTORE, acrestore);
		cv.put(COLUMN_DCFAIL, dcfail);
		cv.put(COLUMN_DCRESTORE, dcrestore);
		cv.put(COLUMN_ACFAIL2, acfail2);
		cv.put(COLUMN_ACCFAIL, accfail);
		mDB.insert(DB_TABLE_OTHER_TEXT_SMS, null, cv);
	}
	// удалить запись из DB_TABLE
	void DelRec(long id) {
		mDB.delete(DB_TABLE_USER, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_SYSTEM, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_INP_OUT, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_OTHER_TEXT, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_USER_SMS, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_SYSTEM_SMS, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_INP_OUT_SMS, COLUMN_ID + " = " + id, null);
		mDB.delete(DB_TABLE_OTHER_TEXT_SMS, COLUMN_ID + " = " + id, null);
	}
	// обновить запись в DB_TABLE
	void NamePhoneUpdRec(String name, String phone_number, String device_version, String id) {
		// cv carries all three user fields and goes only to users, since the other tables lack
		// phone_number and device_version; cv1 carries only name and goes to the other seven, so
		// the name stays the same everywhere. id is pasted into the clause as given, e.g. "7"
		// gives "_id = 7". An id matching no row updates nothing, and the row counts are ignored.
		ContentValues cv = new ContentValues();
		ContentValues cv1 = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PHONE_NUMBER, phone_number);
		cv.put(COLUMN_DEVICE_VERSION, device_version);
		mDB.update(DB_TABLE_USER, cv, COLUMN_ID + " = " + id, null);

		cv1.put(COLUMN_NAME, name);
		mDB.update(DB_TABLE_USER_SMS, cv1, COLUMN_ID + " = " + id, null);
		mDB.update(DB_TABLE_SYSTEM, cv1, COLUMN_ID + " = " + id, null);
		mDB.update(DB_TABLE_SYSTEM_SMS, cv1, COLUMN_ID + " = " + id, null);
		mDB.update(DB_TABLE_INP_OUT, cv1, COLUMN_ID + " = " + id, null);
		mDB.update(DB_TABLE_INP_OUT_SMS, cv1, COLUMN_ID + " = " + id, null);
		mDB.update(DB_TABLE_OTHER_TEXT, cv1, COLUMN_ID + " = " + id, null);
		mDB.update(DB_TABLE_OTHER_TEXT_SMS, cv1, COLUMN_ID + " = " + id, null);
		Log.d(LOG_TAG, "Update row = " + id);
	}
	void UserUpdRec(String name, String phone_number, String device_version, String userp2, String userp3, String userp4,
				String i1_n1, String i2_n1, String i3_n1, String i4_n1, String i5_n1, String lp_n1, String money_n1, String reboot_n1, String pulse_n1,
				String i1_n2, String i2_n2, String i3_n2, String i4_n2, String i5_n2, String lp_n2, String money_n2, String reboot_n2, String pulse_n2,
				String i1_n3, String i2_n3, String i3_n3, String i4_n3, String i5_n3, String lp_n3, String money_n3, String reboot_n3, String pulse_n3,
				String i1_n4, String i2_n4, String i3_n4, String i4_n4, String i5_n4, String lp_n4, String money_n4, String reboot_n4, String pulse_n4, String id) {
		// Rewrites every data column of the users row, so a null argument clears that column
		// rather than leaving it alone. Only the users table changes; users_sms has its own
		// UserSMSUpdRec.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PHONE_NUMBER, phone_number);
		cv.put(COLUMN_DEVICE_VERSION, device_version);
		cv.put(COLUMN_USERP2, userp2);
		cv.put(COLUMN_USERP3, userp3);
		cv.put(COLUMN_USERP4, userp4);
		cv.put(COLUMN_I1_N1, i1_n1);
		cv.put(COLUMN_I2_N1, i2_n1);
		cv.put(COLUMN_I3_N1, i3_n1);
		cv.put(COLUMN_I4_N1, i4_n1);
		cv.put(COLUMN_I5_N1, i5_n1);
		cv.put(COLUMN_LP_N1, lp_n1);
		cv.put(COLUMN_MONEY_N1, money_n1);
		cv.put(COLUMN_REBOOT_N1, reboot_n1);
		cv.put(COLUMN_PULSE_N1, pulse_n1);
		cv.put(COLUMN_I1_N2, i1_n2);
		cv.put(COLUMN_I2_N2, i2_n2);
		cv.put(COLUMN_I3_N2, i3_n2);
		cv.put(COLUMN_I4_N2, i4_n2);
		cv.put(COLUMN_I5_N2, i5_n2);
		cv.put(COLUMN_LP_N2, lp_n2);
		cv.put(COLUMN_MONEY_N2, money_n2);
		cv.put(COLUMN_REBOOT_N2, reboot_n2);
		cv.put(COLUMN_PULSE_N2, pulse_n2);
		cv.put(COLUMN_I1_N3, i1_n3);
		cv.put(COLUMN_I2_N3, i2_n3);
		cv.put(COLUMN_I3_N3, i3_n3);
		cv.put(COLUMN_I4_N3, i4_n3);
		cv.put(COLUMN_I5_N3, i5_n3);
		cv.put(COLUMN_LP_N3, lp_n3);
		cv.put(COLUMN_MONEY_N3, money_n3);
		cv.put(COLUMN_REBOOT_N3, reboot_n3);
		cv.put(COLUMN_PULSE_N3, pulse_n3);
		cv.put(COLUMN_I1_N4, i1_n4);
		cv.put(COLUMN_I2_N4, i2_n4);
		cv.put(COLUMN_I3_N4, i3_n4);
		cv.put(COLUMN_I4_N4, i4_n4);
		cv.put(COLUMN_I5_N4, i5_n4);
		cv.put(COLUMN_LP_N4, lp_n4);
		cv.put(COLUMN_MONEY_N4, money_n4);
		cv.put(COLUMN_REBOOT_N4, reboot_n4);
		cv.put(COLUMN_PULSE_N4, pulse_n4);
		// update returns how many rows matched, but the count is dropped, so an unknown id leaves
		// no trace beyond the log lines.
		mDB.update(DB_TABLE_USER, cv, COLUMN_ID + " = " + id, null);
		Log.i(LOG_TAG, "Update row =" + id);
		Log.i(LOG_TAG, "Update in DB_TABLE_USER userp2=" + userp2 + ", userp3=" + userp3 + ", userp4=" + userp4);
	}
	void UserSMSUpdRec(String name, String userp2, String userp3, String userp4,
					String i1_n1, String i2_n1, String i3_n1, String i4_n1, String i5_n1, String lp_n1, String money_n1, String reboot_n1, String pulse_n1,
					String i1_n2, String i2_n2, String i3_n2, String i4_n2, String i5_n2, String lp_n2, String money_n2, String reboot_n2, String pulse_n2,
					String i1_n3, String i2_n3, String i3_n3, String i4_n3, String i5_n3, String lp_n3, String money_n3, String reboot_n3, String pulse_n3,
					String i1_n4, String i2_n4, String i3_n4, String i4_n4, String i5_n4, String lp_n4, String money_n4, String reboot_n4, String pulse_n4, String id) {
		// Same full-row rewrite as UserUpdRec against users_sms, without phone_number or
		// device_version.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_USERP2, userp2);
		cv.put(COLUMN_USERP3, userp3);
		cv.put(COLUMN_USERP4, userp4);
		cv.put(COLUMN_I1_N1, i1_n1);
		cv.put(COLUMN_I2_N1, i2_n1);
		cv.put(COLUMN_I3_N1, i3_n1);
		cv.put(COLUMN_I4_N1, i4_n1);
		cv.put(COLUMN_I5_N1, i5_n1);
		cv.put(COLUMN_LP_N1, lp_n1);
		cv.put(COLUMN_MONEY_N1, money_n1);
		cv.put(COLUMN_REBOOT_N1, reboot_n1);
		cv.put(COLUMN_PULSE_N1, pulse_n1);
		cv.put(COLUMN_I1_N2, i1_n2);
		cv.put(COLUMN_I2_N2, i2_n2);
		cv.put(COLUMN_I3_N2, i3_n2);
		cv.put(COLUMN_I4_N2, i4_n2);
		cv.put(COLUMN_I5_N2, i5_n2);
		cv.put(COLUMN_LP_N2, lp_n2);
		cv.put(COLUMN_MONEY_N2, money_n2);
		cv.put(COLUMN_REBOOT_N2, reboot_n2);
		cv.put(COLUMN_PULSE_N2, pulse_n2);
		cv.put(COLUMN_I1_N3, i1_n3);
		cv.put(COLUMN_I2_N3, i2_n3);
		cv.put(COLUMN_I3_N3, i3_n3);
		cv.put(COLUMN_I4_N3, i4_n3);
		cv.put(COLUMN_I5_N3, i5_n3);
		cv.put(COLUMN_LP_N3, lp_n3);
		cv.put(COLUMN_MONEY_N3, money_n3);
		cv.put(COLUMN_REBOOT_N3, reboot_n3);
		cv.put(COLUMN_PULSE_N3, pulse_n3);
		cv.put(COLUMN_I1_N4, i1_n4);
		cv.put(COLUMN_I2_N4, i2_n4);
		cv.put(COLUMN_I3_N4, i3_n4);
		cv.put(COLUMN_I4_N4, i4_n4);
		cv.put(COLUMN_I5_N4, i5_n4);
		cv.put(COLUMN_LP_N4, lp_n4);
		cv.put(COLUMN_MONEY_N4, money_n4);
		cv.put(COLUMN_REBOOT_N4, reboot_n4);
		cv.put(COLUMN_PULSE_N4, pulse_n4);
		mDB.update(DB_TABLE_USER_SMS, cv, COLUMN_ID + " = " + id, null);
		Log.d(LOG_TAG, "Update row =" + id);
		Log.d(LOG_TAG, "Update in DB_TABLE_USER_SMS userp2=" + userp2 + ", userp3=" + userp3 + ", userp4=" + userp4);
	}
	void SystemUpdRec(String name, String calltimes, String workmode, String poweranalise, String lifepulse, String moneynumber,
			String ok1mode, String ok2mode, String entry, String exit, String id) {
		// Overwrites all ten data columns of the system row with the given id.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_CALLTIMES, calltimes);
		cv.put(COLUMN_WORKMODE, workmode);
		cv.put(COLUMN_POWERANALISE, poweranalise);
		cv.put(COLUMN_LIFEPULSE, lifepulse);
		cv.put(COLUMN_MONEYNUMBER, moneynumber);
		cv.put(COLUMN_OK1MODE, ok1mode);
		cv.put(COLUMN_OK2MODE, ok2mode);
		cv.put(COLUMN_ENTRY, entry);
		cv.put(COLUMN_EXIT, exit);
		mDB.update(DB_TABLE_SYSTEM, cv, COLUMN_ID + " = " + id, null);
	}
	void SystemSMSUpdRec(String name, String calltimes, String workmode, String poweranalise, String lifepulse, String moneynumber,
					  String ok1mode, String ok2mode, String entry, String exit, String id) {
		// Same column set as SystemUpdRec, applied to system_sms. The moneynumber value is logged
		// before the update runs.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_CALLTIMES, calltimes);
		cv.put(COLUMN_WORKMODE, workmode);
		cv.put(COLUMN_POWERANALISE, poweranalise);
		cv.put(COLUMN_LIFEPULSE, lifepulse);
		cv.put(COLUMN_MONEYNUMBER, moneynumber);
		cv.put(COLUMN_OK1MODE, ok1mode);
		cv.put(COLUMN_OK2MODE, ok2mode);
		cv.put(COLUMN_ENTRY, entry);
		cv.put(COLUMN_EXIT, exit);
		Log.d(LOG_TAG, "Moneynumber = " + moneynumber);
		mDB.update(DB_TABLE_SYSTEM_SMS, cv, COLUMN_ID + " = " + id, null);
	}
	void InpOutUpdRec(String name, String i1_rt, String i2_rt, String i3_rt, String i4_rt, String i1_ac, String i2_ac,
					  String i3_ac, String i4_ac, String i5_ac, String i1_rc, String i2_rc, String i3_rc, String i4_rc,
					  String i5_rc, String i1_as, String i2_as, String i3_as, String i4_as, String i5_as, String i1_rs,
					  String i2_rs, String i3_rs, String i4_rs, String i5_rs, String i1_ii, String i2_ii, String i3_ii,
					  String i4_ii, String i5_pass, String z1_al, String z2_al, String z3_al, String z4_al, String arm,
					  String z1_res, String z2_res, String z3_res, String z4_res, String disarm, String id) {
		// Full-row rewrite of the inpout row. The argument order must match InpOutAddRec's, since
		// both map positions to the same columns.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_I1RT, i1_rt);
		cv.put(COLUMN_I2RT, i2_rt);
		cv.put(COLUMN_I3RT, i3_rt);
		cv.put(COLUMN_I4RT, i4_rt);
		cv.put(COLUMN_I1AC, i1_ac);
		cv.put(COLUMN_I2AC, i2_ac);
		cv.put(COLUMN_I3AC, i3_ac);
		cv.put(COLUMN_I4AC, i4_ac);
		cv.put(COLUMN_I5AC, i5_ac);
		cv.put(COLUMN_I1RC, i1_rc);
		cv.put(COLUMN_I2RC, i2_rc);
		cv.put(COLUMN_I3RC, i3_rc);
		cv.put(COLUMN_I4RC, i4_rc);
		cv.put(COLUMN_I5RC, i5_rc);
		cv.put(COLUMN_I1AS, i1_as);
		cv.put(COLUMN_I2AS, i2_as);
		cv.put(COLUMN_I3AS, i3_as);
		cv.put(COLUMN_I4AS, i4_as);
		cv.put(COLUMN_I5AS, i5_as);
		cv.put(COLUMN_I1RS, i1_rs);
		cv.put(COLUMN_I2RS, i2_rs);
		cv.put(COLUMN_I3RS, i3_rs);
		cv.put(COLUMN_I4RS, i4_rs);
		cv.put(COLUMN_I5RS, i5_rs);
		cv.put(COLUMN_I1II, i1_ii);
		cv.put(COLUMN_I2II, i2_ii);
		cv.put(COLUMN_I3II, i3_ii);
		cv.put(COLUMN_I4II, i4_ii);
		cv.put(COLUMN_I5PASSWORD, i5_pass);
		cv.put(COLUMN_Z1ALARM, z1_al);
		cv.put(COLUMN_Z2ALARM, z2_al);
		cv.put(COLUMN_Z3ALARM, z3_al);
		cv.put(COLUMN_Z4ALARM, z4_al);
		cv.put(COLUMN_ARM, arm);
		cv.put(COLUMN_Z1RESTORE, z1_res);
		cv.put(COLUMN_Z2RESTORE, z2_res);
		cv.put(COLUMN_Z3RESTORE, z3_res);
		cv.put(COLUMN_Z4RESTORE, z4_res);
		cv.put(COLUMN_DISARM, disarm);
		mDB.update(DB_TABLE_INP_OUT, cv, COLUMN_ID + " = " + id, null);
		// The values are joined with no separator, so "1" and "0" show as "10", and the id is
		// glued to the end.
		Log.d(LOG_TAG, "Update: " + z1_al + z2_al + z3_al + z4_al + arm + z1_res+z2_res+z3_res+z4_res+disarm+ id);
	}
	void InpOutSMSUpdRec(String name, String i1_rt, String i2_rt, String i3_rt, String i4_rt, String i1_ac, String i2_ac,
					  String i3_ac, String i4_ac, String i5_ac, String i1_rc, String i2_rc, String i3_rc, String i4_rc,
					  String i5_rc, String i1_as, String i2_as, String i3_as, String i4_as, String i5_as, String i1_rs,
					  String i2_rs, String i3_rs, String i4_rs, String i5_rs, String i1_ii, String i2_ii, String i3_ii,
					  String i4_ii, String i5_pass, String z1_al, String z2_al, String z3_al, String z4_al, String arm,
					  String z1_res, String z2_res, String z3_res, String z4_res, String disarm, String id) {
		// Full-row rewrite of inpout_sms with the same mapping as InpOutUpdRec.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_I1RT, i1_rt);
		cv.put(COLUMN_I2RT, i2_rt);
		cv.put(COLUMN_I3RT, i3_rt);
		cv.put(COLUMN_I4RT, i4_rt);
		cv.put(COLUMN_I1AC, i1_ac);
		cv.put(COLUMN_I2AC, i2_ac);
		cv.put(COLUMN_I3AC, i3_ac);
		cv.put(COLUMN_I4AC, i4_ac);
		cv.put(COLUMN_I5AC, i5_ac);
		cv.put(COLUMN_I1RC, i1_rc);
		cv.put(COLUMN_I2RC, i2_rc);
		cv.put(COLUMN_I3RC, i3_rc);
		cv.put(COLUMN_I4RC, i4_rc);
		cv.put(COLUMN_I5RC, i5_rc);
		cv.put(COLUMN_I1AS, i1_as);
		cv.put(COLUMN_I2AS, i2_as);
		cv.put(COLUMN_I3AS, i3_as);
		cv.put(COLUMN_I4AS, i4_as);
		cv.put(COLUMN_I5AS, i5_as);
		cv.put(COLUMN_I1RS, i1_rs);
		cv.put(COLUMN_I2RS, i2_rs);
		cv.put(COLUMN_I3RS, i3_rs);
		cv.put(COLUMN_I4RS, i4_rs);
		cv.put(COLUMN_I5RS, i5_rs);
		cv.put(COLUMN_I1II, i1_ii);
		cv.put(COLUMN_I2II, i2_ii);
		cv.put(COLUMN_I3II, i3_ii);
		cv.put(COLUMN_I4II, i4_ii);
		cv.put(COLUMN_I5PASSWORD, i5_pass);
		cv.put(COLUMN_Z1ALARM, z1_al);
		cv.put(COLUMN_Z2ALARM, z2_al);
		cv.put(COLUMN_Z3ALARM, z3_al);
		cv.put(COLUMN_Z4ALARM, z4_al);
		cv.put(COLUMN_ARM, arm);
		cv.put(COLUMN_Z1RESTORE, z1_res);
		cv.put(COLUMN_Z2RESTORE, z2_res);
		cv.put(COLUMN_Z3RESTORE, z3_res);
		cv.put(COLUMN_Z4RESTORE, z4_res);
		cv.put(COLUMN_DISARM, disarm);
		mDB.update(DB_TABLE_INP_OUT_SMS, cv, COLUMN_ID + " = " + id, null);
		// Space-separated dump of the values just written. i5_pass is not among them.
		Log.d(LOG_TAG,name + " " +i1_rt + " " +i2_rt + " " +i3_rt + " " +i4_rt + " " +i1_ac + " " +i2_ac + " " +
				i3_ac + " " +i4_ac + " " +i5_ac + " " +i1_rc + " " +i2_rc + " " +i3_rc + " " +i4_rc + " " +i5_rc + " " +
				i1_as + " " +i2_as + " " +i3_as + " " +i4_as + " " +i5_as + " " +i1_rs + " " +i2_rs + " " +i3_rs + " " +
				i4_rs + " " +i5_rs + " " +i1_ii + " " +i2_ii + " " +i3_ii + " " +i4_ii + " " +z1_al +
				" " +z2_al + " " +z3_al + " " +z4_al + " " +arm + " " +z1_res + " " +z2_res + " " +z3_res + " " +
				z4_res + " " +disarm + " " +id);
	}
	void OtherTextUpdRec(String name, String pulse, String money, String acfail, String acrestore, String dcfail, String dcrestore,
			String acfail2, String accfail, String id) {
		// Rewrites all eight text columns plus name in the othertext row for id.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PULSE, pulse);
		cv.put(COLUMN_MONEY, money);
		cv.put(COLUMN_ACFAIL, acfail);
		cv.put(COLUMN_ACRESTORE, acrestore);
		cv.put(COLUMN_DCFAIL, dcfail);
		cv.put(COLUMN_DCRESTORE, dcrestore);
		cv.put(COLUMN_ACFAIL2, acfail2);
		cv.put(COLUMN_ACCFAIL, accfail);
		mDB.update(DB_TABLE_OTHER_TEXT, cv, COLUMN_ID + " = " + id, null);
	}
	void OtherTextSMSUpdRec(String name, String pulse, String money, String acfail, String acrestore, String dcfail, String dcrestore,
						 String acfail2, String accfail, String id) {
		// Twin of OtherTextUpdRec for othertext_sms.
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_NAME, name);
		cv.put(COLUMN_PULSE, pulse);
		cv.put(COLUMN_MONEY, money);
		cv.put(COLUMN_ACFAIL, acfail);
		cv.put(COLUMN_ACRESTORE, acrestore);
		cv.put(COLUMN_DCFAIL, dcfail);
		cv.put(COLUMN_DCRESTORE, dcrestore);
		cv.put(COLUMN_ACFAIL2, acfail2);
		cv.put(COLUMN_ACCFAIL, accfail);
		mDB.update(DB_TABLE_OTHER_TEXT_SMS, cv, COLUMN_ID + " = " + id, null);
	}
	// выбрать записи по условию
	String selection = null;
	/**
	 * This field and selection above share names with the parameters of the query methods below,
	 * which shadow them, so those methods read only their own arguments.
	 */
	String[] selectionArgs = null;
	/**
	 * selection is a WHERE clause without the word WHERE, and each ? in it is bound in order from
	 * selectionArgs. For example "_id = ?" with {"3"} returns the users row whose _id is 3, and a
	 * null selection returns every row, like getUserData. The caller closes the cursor.
	 */
	Cursor UserRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_USER, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Same pattern as UserRec on system; bound arguments are passed as strings and compared under
	 * the column's text type.
	 */
	Cursor SystemRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_SYSTEM, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Filtered read of inpout, same selection rules as UserRec.
	 */
	Cursor InpOutRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_INP_OUT, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Filtered read of othertext, same selection rules as UserRec.
	 */
	Cursor OtherTextRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_OTHER_TEXT, null, selection, selectionArgs, null, null, null);
	}
 	/**
 	 * Filtered read of users_sms. The cursor has no phone_number or device_version columns, so
 	 * getColumnIndex for them returns -1.
 	 */
 	Cursor UserSMSRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_USER_SMS, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Filtered read of system_sms, same selection rules as UserRec.
	 */
	Cursor SystemSMSRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_SYSTEM_SMS, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Filtered read of inpout_sms, same selection rules as UserRec.
	 */
	Cursor InpOutSMSRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_INP_OUT_SMS, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Filtered read of othertext_sms, same selection rules as UserRec.
	 */
	Cursor OtherTextSMSRec(String selection, String[] selectionArgs) {
		return mDB.query(DB_TABLE_OTHER_TEXT_SMS, null, selection, selectionArgs, null, null, null);
	}
	/**
	 * Every data column is text. AUTOINCREMENT makes SQLite never reuse the id of a deleted row,
	 * so a new row cannot take over an id that DelRec just cleared in the other tables. A fresh
	 * install gets device_version as text here, while an upgraded one gets it from onUpgrade.
	 */
	private static final String DB_CREATE_USER =
			"create table " + DB_TABLE_USER + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_PHONE_NUMBER + " text, " +
					COLUMN_DEVICE_VERSION + " text, " +
					COLUMN_USERP2 + " text, " +
					COLUMN_USERP3 + " text," +
					COLUMN_USERP4 + " text," +
					COLUMN_I1_N1 + " text," +
					COLUMN_I2_N1 + " text," +
					COLUMN_I3_N1 + " text," +
					COLUMN_I4_N1 + " text," +
					COLUMN_I5_N1 + " text," +
					COLUMN_LP_N1 + " text," +
					COLUMN_MONEY_N1 + " text," +
					COLUMN_REBOOT_N1 + " text," +
					COLUMN_PULSE_N1 + " text," +
					COLUMN_I1_N2 + " text," +
					COLUMN_I2_N2 + " text," +
					COLUMN_I3_N2 + " text," +
					COLUMN_I4_N2 + " text," +
					COLUMN_I5_N2 + " text," +
					COLUMN_LP_N2 + " text," +
					COLUMN_MONEY_N2 + " text," +
					COLUMN_REBOOT_N2 + " text," +
					COLUMN_PULSE_N2 + " text," +
					COLUMN_I1_N3 + " text," +
					COLUMN_I2_N3 + " text," +
					COLUMN_I3_N3 + " text," +
					COLUMN_I4_N3 + " text," +
					COLUMN_I5_N3 + " text," +
					COLUMN_LP_N3 + " text," +
					COLUMN_MONEY_N3 + " text," +
					COLUMN_REBOOT_N3 + " text," +
					COLUMN_PULSE_N3 + " text," +
					COLUMN_I1_N4 + " text," +
					COLUMN_I2_N4 + " text," +
					COLUMN_I3_N4 + " text," +
					COLUMN_I4_N4 + " text," +
					COLUMN_I5_N4 + " text," +
					COLUMN_LP_N4 + " text," +
					COLUMN_MONEY_N4 + " text," +
					COLUMN_REBOOT_N4 + " text," +
					COLUMN_PULSE_N4 + " text" +
					");";
	/**
	 * system table: name plus ten text settings, in the order SystemaddRec and SystemUpdRec write
	 * them.
	 */
	private static final String DB_CREATE_SYSTEM =
			"create table " + DB_TABLE_SYSTEM + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_CALLTIMES + " text, " +
					COLUMN_WORKMODE + " text, " +
					COLUMN_POWERANALISE + " text, " +
					COLUMN_LIFEPULSE + " text, " +
					COLUMN_MONEYNUMBER + " text, " +
					COLUMN_OK1MODE + " text, " +
					COLUMN_OK2MODE + " text, " +
					COLUMN_ENTRY + " text, " +
					COLUMN_EXIT + " text" +
					");";
	/**
	 * inpout table: name plus 40 text columns in the same order used by the inpout add and update
	 * methods.
	 */
	private static final String DB_CREATE_INP_OUT =
			"create table " + DB_TABLE_INP_OUT + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_I1RT + " text, " +
					COLUMN_I2RT + " text, " +
					COLUMN_I3RT + " text, " +
					COLUMN_I4RT + " text, " +
					COLUMN_I1AC + " text, " +
					COLUMN_I2AC + " text, " +
					COLUMN_I3AC + " text, " +
					COLUMN_I4AC + " text, " +
					COLUMN_I5AC + " text, " +
					COLUMN_I1RC + " text, " +
					COLUMN_I2RC + " text, " +
					COLUMN_I3RC + " text, " +
					COLUMN_I4RC + " text, " +
					COLUMN_I5RC + " text, " +
					COLUMN_I1AS + " text, " +
					COLUMN_I2AS + " text, " +
					COLUMN_I3AS + " text, " +
					COLUMN_I4AS + " text, " +
					COLUMN_I5AS + " text, " +
					COLUMN_I1RS + " text, " +
					COLUMN_I2RS + " text, " +
					COLUMN_I3RS + " text, " +
					COLUMN_I4RS + " text, " +
					COLUMN_I5RS + " text, " +
					COLUMN_I1II + " text, " +
					COLUMN_I2II + " text, " +
					COLUMN_I3II + " text, " +
					COLUMN_I4II + " text, " +
					COLUMN_I5PASSWORD + " text, " +
					COLUMN_Z1ALARM + " text, " +
					COLUMN_Z2ALARM + " text, " +
					COLUMN_Z3ALARM + " text, " +
					COLUMN_Z4ALARM + " text, " +
					COLUMN_ARM + " text, " +
					COLUMN_Z1RESTORE + " text, " +
					COLUMN_Z2RESTORE + " text, " +
					COLUMN_Z3RESTORE + " text, " +
					COLUMN_Z4RESTORE + " text, " +
					COLUMN_DISARM + " text" +
					");";
	/**
	 * othertext table: name plus eight text columns.
	 */
	private static final String DB_CREATE_OTHER_TEXT =
			"create table " + DB_TABLE_OTHER_TEXT + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_PULSE + " text, " +
					COLUMN_MONEY + " text, " +
					COLUMN_ACFAIL + " text," +
					COLUMN_ACRESTORE + " text," +
					COLUMN_DCFAIL + " text," +
					COLUMN_DCRESTORE + " text," +
					COLUMN_ACFAIL2 + " text," +
					COLUMN_ACCFAIL + " text" +
					");";
	/**
	 * Same as DB_CREATE_USER without phone_number and device_version, so onUpgrade's change to
	 * users never applies here.
	 */
	private static final String DB_CREATE_USER_SMS =
			"create table " + DB_TABLE_USER_SMS + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_USERP2 + " text, " +
					COLUMN_USERP3 + " text," +
					COLUMN_USERP4 + " text," +
					COLUMN_I1_N1 + " text," +
					COLUMN_I2_N1 + " text," +
					COLUMN_I3_N1 + " text," +
					COLUMN_I4_N1 + " text," +
					COLUMN_I5_N1 + " text," +
					COLUMN_LP_N1 + " text," +
					COLUMN_MONEY_N1 + " text," +
					COLUMN_REBOOT_N1 + " text," +
					COLUMN_PULSE_N1 + " text," +
					COLUMN_I1_N2 + " text," +
					COLUMN_I2_N2 + " text," +
					COLUMN_I3_N2 + " text," +
					COLUMN_I4_N2 + " text," +
					COLUMN_I5_N2 + " text," +
					COLUMN_LP_N2 + " text," +
					COLUMN_MONEY_N2 + " text," +
					COLUMN_REBOOT_N2 + " text," +
					COLUMN_PULSE_N2 + " text," +
					COLUMN_I1_N3 + " text," +
					COLUMN_I2_N3 + " text," +
					COLUMN_I3_N3 + " text," +
					COLUMN_I4_N3 + " text," +
					COLUMN_I5_N3 + " text," +
					COLUMN_LP_N3 + " text," +
					COLUMN_MONEY_N3 + " text," +
					COLUMN_REBOOT_N3 + " text," +
					COLUMN_PULSE_N3 + " text," +
					COLUMN_I1_N4 + " text," +
					COLUMN_I2_N4 + " text," +
					COLUMN_I3_N4 + " text," +
					COLUMN_I4_N4 + " text," +
					COLUMN_I5_N4 + " text," +
					COLUMN_LP_N4 + " text," +
					COLUMN_MONEY_N4 + " text," +
					COLUMN_REBOOT_N4 + " text," +
					COLUMN_PULSE_N4 + " text" +
					");";
	/**
	 * Column-for-column copy of DB_CREATE_SYSTEM under the system_sms name.
	 */
	private static final String DB_CREATE_SYSTEM_SMS =
			"create table " + DB_TABLE_SYSTEM_SMS + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_CALLTIMES + " text, " +
					COLUMN_WORKMODE + " text, " +
					COLUMN_POWERANALISE + " text, " +
					COLUMN_LIFEPULSE + " text, " +
					COLUMN_MONEYNUMBER + " text, " +
					COLUMN_OK1MODE + " text, " +
					COLUMN_OK2MODE + " text, " +
					COLUMN_ENTRY + " text, " +
					COLUMN_EXIT + " text" +
					");";
	/**
	 * Column-for-column copy of DB_CREATE_INP_OUT under the inpout_sms name.
	 */
	private static final String DB_CREATE_INP_OUT_SMS =
			"create table " + DB_TABLE_INP_OUT_SMS + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_I1RT + " text, " +
					COLUMN_I2RT + " text, " +
					COLUMN_I3RT + " text, " +
					COLUMN_I4RT + " text, " +
					COLUMN_I1AC + " text, " +
					COLUMN_I2AC + " text, " +
					COLUMN_I3AC + " text, " +
					COLUMN_I4AC + " text, " +
					COLUMN_I5AC + " text, " +
					COLUMN_I1RC + " text, " +
					COLUMN_I2RC + " text, " +
					COLUMN_I3RC + " text, " +
					COLUMN_I4RC + " text, " +
					COLUMN_I5RC + " text, " +
					COLUMN_I1AS + " text, " +
					COLUMN_I2AS + " text, " +
					COLUMN_I3AS + " text, " +
					COLUMN_I4AS + " text, " +
					COLUMN_I5AS + " text, " +
					COLUMN_I1RS + " text, " +
					COLUMN_I2RS + " text, " +
					COLUMN_I3RS + " text, " +
					COLUMN_I4RS + " text, " +
					COLUMN_I5RS + " text, " +
					COLUMN_I1II + " text, " +
					COLUMN_I2II + " text, " +
					COLUMN_I3II + " text, " +
					COLUMN_I4II + " text, " +
					COLUMN_I5PASSWORD + " text, " +
					COLUMN_Z1ALARM + " text, " +
					COLUMN_Z2ALARM + " text, " +
					COLUMN_Z3ALARM + " text, " +
					COLUMN_Z4ALARM + " text, " +
					COLUMN_ARM + " text, " +
					COLUMN_Z1RESTORE + " text, " +
					COLUMN_Z2RESTORE + " text, " +
					COLUMN_Z3RESTORE + " text, " +
					COLUMN_Z4RESTORE + " text, " +
					COLUMN_DISARM + " text" +
					");";
	/**
	 * Column-for-column copy of DB_CREATE_OTHER_TEXT under the othertext_sms name.
	 */
	private static final String DB_CREATE_OTHER_TEXT_SMS =
			"create table " + DB_TABLE_OTHER_TEXT_SMS + "(" +
					COLUMN_ID + " integer primary key autoincrement, " +
					COLUMN_NAME + " text, " +
					COLUMN_PULSE + " text, " +
					COLUMN_MONEY + " text, " +
					COLUMN_ACFAIL + " text," +
					COLUMN_ACRESTORE + " text," +
					COLUMN_DCFAIL + " text," +
					COLUMN_DCRESTORE + " text," +
					COLUMN_ACFAIL2 + " text," +
					COLUMN_ACCFAIL + " text" +
					");";
	/**
	 * Static, so it holds no reference to the enclosing DB. It only needs the static create
	 * strings and column names.
	 */
	private static class DBHelper extends SQLiteOpenHelper {

		/**
		 * open() passes a null factory, so SQLite's default cursor type is used.
		 */
		DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		// создаем таблицы
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs once, when the database file does not yet exist. All eight tables are created
			// in this one call, inside the helper's transaction, so a failing statement leaves no
			// half-built schema. Any new table must be added here for new installs and also in
			// onUpgrade for existing ones.
			db.execSQL(DB_CREATE_USER);
			db.execSQL(DB_CREATE_SYSTEM);
			db.execSQL(DB_CREATE_INP_OUT);
			db.execSQL(DB_CREATE_OTHER_TEXT);
			db.execSQL(DB_CREATE_USER_SMS);
			db.execSQL(DB_CREATE_SYSTEM_SMS);
			db.execSQL(DB_CREATE_INP_OUT_SMS);
			db.execSQL(DB_CREATE_OTHER_TEXT_SMS);
		}

		/**
		 * Ignores oldVersion and newVersion and runs one ALTER on the users table. SQLite rejects
		 * ADD COLUMN for a column that is already there, so this only succeeds on a database whose
		 * users table lacks device_version. Rows that existed before the upgrade read 0 in that
		 * column. For example, a version 1 database opened with DB_VERSION 2 arrives here with
		 * oldVersion 1 and newVersion 2.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("ALTER TABLE " + DB_TABLE_USER + " ADD COLUMN " + COLUMN_DEVICE_VERSION + " INTEGER DEFAULT 0");
		}
	}
}
