package com.BririVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.BririVik.stubs.WebServiceStub;
import com.BririVik.utils.Preferences;
import com.BririVik.webservice.WSAddEventAttendance;
import com.BririVik.webservice.WSAddFollowProfile;
import com.BririVik.webservice.WSAddFriendsByIdAndType;
import com.BririVik.webservice.WSForgotPassword;
import com.BririVik.webservice.WSGenerateOborUserQrCode;
import com.BririVik.webservice.WSGetAllDataForAppId;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		WebServiceStub.start();
	}

	@Before
	public void logIn() {
		Preferences.setPreference(app, app.getString(R.string.pref_key_userId), "1");
		Preferences.setPreference(app, app.getString(R.string.pref_key_authToken), "token-amira");
		Preferences.setPreference(app, app.getString(R.string.pref_key_language_id), "39");
	}

	@Test
	public void addEventAttendanceRecordsTheLatestStatus() {
		WSAddEventAttendance ws = new WSAddEventAttendance(app);
		assertEquals(1, ws.executeWebservice("E5", "B7", "going"));
		assertEquals(1, ws.executeWebservice("E5", "B7", "notGoing"));
		assertEquals("Attendance saved", ws.getMessage());
		assertEquals("notGoing", WebServiceStub.ATTENDANCE.get("E5/1"));
	}

	@Test
	public void addFollowProfileUnfollowsWallsAndFollowsProfiles() {
		WSAddFollowProfile ws = new WSAddFollowProfile(app);
		assertEquals(1, ws.executeWebservice("[]", "page", "[12,15]"));
		assertEquals(1, ws.executeWebservice("[12]", "page", "[20]"));
		assertEquals(Set.of("page/15", "page/20"), WebServiceStub.FOLLOWS.get("1"));
	}

	@Test
	public void addFriendsByIdAndTypeRecordsTheRequest() {
		WSAddFriendsByIdAndType ws = new WSAddFriendsByIdAndType(app);
		assertEquals(1, ws.executeWebservice("user", "1", "2", "pending", "1"));
		assertEquals("pending", WebServiceStub.FRIENDSHIPS.get("1->2"));
	}

	@Test
	public void forgotPasswordAnswersForAKnownLogin() {
		WSForgotPassword ws = new WSForgotPassword(app);
		assertEquals(1, ws.executeService("amira@example.com", "").intValue());
		assertTrue(ws.getStatusMessage().contains("amira@example.com"));
	}

	@Test
	public void generateUserQrCodeAnswersTheImagePath() throws Exception {
		WSGenerateOborUserQrCode ws = new WSGenerateOborUserQrCode(app);
		assertEquals(1, ws.executeWebservice());
		assertNotNull(ImageIO.read(new File(ws.getQrImagePath())));
	}

	@Test
	public void getAllDataForAppIdAnswersTheAppsData() {
		WSGetAllDataForAppId ws = new WSGetAllDataForAppId(app);
		assertEquals(1, ws.executeWebservice());
		String[] data = WebServiceStub.APPS.get("com.BririVik");
		assertEquals(data[0], ws.getBodyTemplate());
		assertEquals(data[1], ws.getEmail());
		assertEquals(data[2], ws.getSubject());
		assertEquals(data[3], ws.getAppLogoUrl());
	}

	@Test
	public void refusalsGiveCodeZeroAndTheServersMessage() {
		Preferences.setPreference(app, app.getString(R.string.pref_key_authToken), "wrong");
		WSAddEventAttendance attendance = new WSAddEventAttendance(app);
		assertEquals(0, attendance.executeWebservice("E9", "B7", "going"));
		assertEquals("Invalid user or auth token", attendance.getMessage());
		assertNull(WebServiceStub.ATTENDANCE.get("E9/1"));

		WSForgotPassword forgot = new WSForgotPassword(app);
		assertEquals(0, forgot.executeService("nobody@example.com", "").intValue());
		assertEquals("No user with login nobody@example.com", forgot.getStatusMessage());

		String[] data = WebServiceStub.APPS.remove("com.BririVik");
		try {
			WSGetAllDataForAppId appData = new WSGetAllDataForAppId(app);
			assertEquals(0, appData.executeWebservice());
			assertEquals("Unknown app com.BririVik", appData.getMessage());
		} finally {
			WebServiceStub.APPS.put("com.BririVik", data);
		}
	}

	@Test
	public void unreachableServerOrUnreadableAnswerGivesEachClassItsOwnCode() throws Exception {
		assertEquals(0, new WSForgotPassword(app).parseJsonResponse("<html>").intValue());
		WebServiceStub.stop();
		try {
			assertEquals(2, new WSAddEventAttendance(app).executeWebservice("E5", "B7", "going"));
			assertEquals(0, new WSAddFollowProfile(app).executeWebservice("[]", "page", "[1]"));
			assertEquals(2, new WSAddFriendsByIdAndType(app).executeWebservice("user", "1", "2", "pending", "1"));
			assertEquals(0, new WSForgotPassword(app).executeService("amira@example.com", "").intValue());
			assertEquals(2, new WSGenerateOborUserQrCode(app).executeWebservice());
			assertEquals(0, new WSGetAllDataForAppId(app).executeWebservice());
		} finally {
			WebServiceStub.start();
		}
	}
}
