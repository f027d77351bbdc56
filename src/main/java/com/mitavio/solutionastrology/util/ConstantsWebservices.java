/*
 * Collects string constants for building service requests: three base addresses, thirteen module
 * names and four method words. All are static final Strings with literal values. The compiler
 * copies such values into each class that uses them, so changing one means rebuilding those
 * classes too.
 */
package com.mitavio.solutionastrology.util;

public class ConstantsWebservices {

	/**
	 * Each base address ends in '?', so text appended straight after it becomes the query string.
	 */
	public static final String MAIN_URL = "http://records-host.example/peach/service/index.php?";

	public static final String D_MAIN_URL = "http://records-host.example/peach/service/indexDoc.php?";

	public static final String MAIN_URL_SHARE = "http://records-host.example/peach/service/indexShare.php?";

	// Modules name
	public static final String MODULE_MASTER_USERS = "master_users";
	public static final String MODULE_MASTER_EMERGENCY_CONTACT = "master_emergency_contact";
	public static final String MODULE_MASTER_USERS_VACCINATION_SETTING = "master_userVaccinationSetting";
	public static final String MODULE_MASTER_USERS_VACCINATION_CALENDAR = "master_userVaccinationCalendar";
	public static final String MODULE_MASTER_VACCINATION_CALENDAR = "master_vaccinationCalendar";
	public static final String MODULE_MASTER_EPISODE_INJURIES = "master_episode_injures";
	/**
	 * Values are used exactly as spelled; the string, not the constant's name, is what any request
	 * carries.
	 */
	public static final String MODULE_MASTER_DIAGNOSIS = "master_master_dignoses";
	public static final String MODULE_MASTER_FORGOTTEN_PASSWORD = "master_forgottenpassword";
	public static final String MODULE_MASTER_GENERAL_INFORMATION = "master_generalInformation";
	public static final String MODULE_MASTER_HOSPITALZATION = "master_hospitalization";
	public static final String MODULE_MASTER_ALLERGIES = "master_allergies";
	public static final String MODULE_MASTER_SURGIACL_PROCEDURE = "master_surgical_procedures";
	public static final String MODULE_MASTER_PHYSICAINS = "master_physicans";

	// Request methods: select, insert, update, delete
	public static final String METHOD_SELECT = "get";
	public static final String METHOD_INSERT = "post";
	public static final String METHOD_UPDATE = "put";
	public static final String METHOD_DELETE = "delete";

}
