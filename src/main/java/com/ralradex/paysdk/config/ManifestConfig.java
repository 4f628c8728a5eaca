/*
 * Keeps a snapshot of the app's integration ids and switches read from manifest meta-data. The
 * fields hold empty or false defaults until initConstants runs, then keep the values read at that
 * time. Later changes to the meta-data are not picked up unless initConstants is called again.
 */
package com.ralradex.paysdk.config;

import android.content.Context;
import android.os.Bundle;

/**
 * 应用 manifest 的 meta-data 中的接入参数：JODO_CPID、JODO_GAMEID、JODO_CHANNEL、JODO_TMODE、JODO_EXNET
 */
public final class ManifestConfig {

	public static final ManifestConfig instance = new ManifestConfig();

	private String cpId = "";
	private String gameId = "";
	private String channel = "";
	private boolean tMode = false;
	private boolean exNet = false;

	private ManifestConfig() {
	}

	public void initConstants(Context context) {
		Bundle md = JodoConfig.metaData(context);
		// The string keys go through getString, so numeric ids come back as text. The two flags
		// use getBoolean and stay false when missing or not boolean.
		cpId = JodoConfig.getString(md, "JODO_CPID", "");
		gameId = JodoConfig.getString(md, "JODO_GAMEID", "");
		channel = JodoConfig.getString(md, "JODO_CHANNEL", "");
		tMode = md.getBoolean("JODO_TMODE", false);
		exNet = md.getBoolean("JODO_EXNET", false);
	}

	public String getCpId() {
		return cpId;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannel() {
		return channel;
	}

	public boolean isTMode() {
		return tMode;
	}

	public boolean getExNet() {
		return exNet;
	}
}
