package com.talletia.business.suplierusercenter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has previously been registered with this adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
	
	
	/**
	 * Get a View that displays the data at the specified position in the data set. You can either create a View manually or inflate it from an XML layout file. 
	 * 
	 * @param position the position of the wheel item within the adapter's data set whose view we want.
	 * @param convertView the old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View.
	 */
	public View getItem(int position, View convertView, ViewGroup parent);
	
	/**
	 * Gets items count. Note: To check the adapter is empty you must use this method.
	 * 
	 * @return number of items
	 */
	public int getItemsCount();
	
	/**
	 * Get a View that displays an empty wheel view item at the specified position in the data set. You can either create View manually or inflate it from an XML layout file. 
	 * If the View is null the WheelView will use the default null value item view. 
	 * If you can't construct your item of a given type, just return null. WheelView will not create a new item.
	 *
	 * @param convertView the old view to reuse, if possible. Note: You should check that this view is non-null and of an appropriate type before using. If it is not possible to convert this view to display the correct data.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item View.
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
}
