/*
 * Bundles an account id, a row view and its PlanetHolder into the single argument ImageUpdater
 * takes.
 */
package com.belvovo.quizbouts.adapters;

import android.view.View;

class PlayerDataHolder
{
	String accountid;
	View v;
	PlanetHolder sqView;
	PlayerDataHolder(String accountid, View v, PlanetHolder sqView)
	{
		this.accountid=accountid;
		this.v=v;
		this.sqView=sqView;
	}
}
