/*
 * Callback interface with one method, signalling that media items changed.
 */
package com.lorlerix.easyassembly.persistence;

public interface MediaChangeListener
{
	void mediaItemsDidChange();
}
