package com.bralanor.ultimaterummy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralanor.configuration.ConfigConstants;
import com.bralanor.platform.libgdxlibrary.utils.LocalStorageUtility;
import com.bralanor.platform.libgdxlibrary.utils.MessageCallbackTags;
import com.bralanor.ultimaterummy.utils.data.GlobalData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LOAD_CONFIG as the platform sends it through the callback the game handed out: the server comes
 * from the launch URL queries, else from the saved config, else production.
 */
public class UltimateRummyTest {

	private static final String PRODUCTION = ConfigConstants.getURData().get("server");
	private static GameTestSupport game;

	@BeforeClass
	public static void createGame() throws Exception {
		game = new GameTestSupport();
	}

	@AfterClass
	public static void disposeGame() {
		game.close();
	}

	/**
	 * A fresh launch: no queries, nothing saved
	 */
	@Before
	public void freshLaunch() {
		GlobalData.clearInstance();
		for (String key : ConfigConstants.AVAILABLE_CONFIGURATIONS) {
			LocalStorageUtility.clearConfig(key);
		}
	}

	private void loadConfig(boolean production) {
		game.send(MessageCallbackTags.LOAD_CONFIG, production);
		assertEquals(MessageCallbackTags.LOAD_CONFIG_COMPLETE, game.tags.get(game.tags.size() - 1));
	}

	@Test
	public void launchQueriesWinAndAreSavedForTheNextLaunch() {
		GlobalData.getInstance().setUrlQueries(
				"server=127.0.0.1&port=9443&inviteURL=&webCollectorURL=&automation=0&JSONFileName=&atmtnrepeatCnt=0");
		loadConfig(false);
		assertFalse(GlobalData.getInstance().isProductionServer());
		assertEquals("127.0.0.1", GlobalData.getInstance().getConfigValue("server"));
		assertEquals("9443", GlobalData.getInstance().getConfigValue("port"));
		assertTrue(game.payloads.contains("Connecting to : 127.0.0.1"));

		// The next launch has no queries: the saved config names the same server.
		GlobalData.clearInstance();
		loadConfig(false);
		assertFalse(GlobalData.getInstance().isProductionServer());
		assertEquals("127.0.0.1", GlobalData.getInstance().getConfigValue("server"));
		assertEquals("9443", GlobalData.getInstance().getConfigValue("port"));
	}

	@Test
	public void launchKeysLeftOutTakeTheProductionValues() {
		GlobalData.getInstance().setUrlQueries("server=127.0.0.1&port=9443");
		loadConfig(false);
		assertEquals("127.0.0.1", GlobalData.getInstance().getConfigValue("server"));
		assertEquals(ConfigConstants.getURData().get("webCollectorURL"), GlobalData.getInstance().getConfigValue("webCollectorURL"));
		assertEquals(ConfigConstants.getURData().get("inviteURL"), LocalStorageUtility.getConfig("inviteURL"));
	}

	@Test
	public void productionWhenFlaggedOrNoServerIsGiven() {
		loadConfig(false);
		assertTrue(GlobalData.getInstance().isProductionServer());
		assertEquals(PRODUCTION, GlobalData.getInstance().getConfigValue("server"));

		// The platform's production flag overrides a saved server, and production clears it.
		LocalStorageUtility.saveConfig("server", "10.0.0.5");
		loadConfig(true);
		assertTrue(GlobalData.getInstance().isProductionServer());
		assertEquals(PRODUCTION, GlobalData.getInstance().getConfigValue("server"));
		assertEquals("", LocalStorageUtility.getConfig("server"));

		// So does an empty server in the queries.
		LocalStorageUtility.saveConfig("server", "10.0.0.5");
		GlobalData.getInstance().setUrlQueries("server=");
		loadConfig(false);
		assertEquals(PRODUCTION, GlobalData.getInstance().getConfigValue("server"));
		assertEquals("", LocalStorageUtility.getConfig("server"));
	}
}
