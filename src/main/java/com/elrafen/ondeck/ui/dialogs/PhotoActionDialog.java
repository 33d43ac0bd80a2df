/*
 * Shows a dialog of photo actions. Choosing from the gallery is always offered; removing, taking a
 * picture and picking a stock picture appear only when their flags are set. Each button dismisses
 * the dialog first and then calls the matching listener method, if a listener is set. The flags
 * are read only in onCreateView, so they must be set before the view is created.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;

public class PhotoActionDialog extends PickBaseDialog {

	private View removeSeperator;
	private View sepStock;
	private View sepTakePicture;
	private View btnRemove;
	private View btnTakePicture;
	private View btnStocks;
	private boolean isRemoveEnabled;
	private boolean isPhotoTakenEnabled;
	private boolean isStocksEnabled;
	
	/**
	 * With this constructor all three flags stay false and the listener stays null, so only the
	 * gallery button shows and its click just closes the dialog.
	 */
	public PhotoActionDialog() {
	}

	public PhotoActionDialog(boolean isRemoveEnabled, boolean isPhotoTakenEnabled, boolean isStocksEnabled, PhotoActionDialogListener listener) {
		setRemoveEnabled(isRemoveEnabled);
		this.isPhotoTakenEnabled = isPhotoTakenEnabled;
		this.isStocksEnabled = isStocksEnabled;
		setListener(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.photo_action_dlg, container, false);

		removeSeperator = rootView.findViewById(R.id.removeSeperator);
		sepStock = rootView.findViewById(R.id.sepStock);
		sepTakePicture = rootView.findViewById(R.id.sepTakePicture);
		btnRemove = rootView.findViewById(R.id.btnRemove);
		btnTakePicture = rootView.findViewById(R.id.btnTakePicture);
		btnStocks = rootView.findViewById(R.id.btnStocks);

		rootView.findViewById(R.id.btnChooseGallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so a listener that opens
				// another screen does so after the dialog is closed.
				dismiss();
				if (listener != null) {
					listener.onChooseGalleryClicked();
				}
			}
		});
		btnTakePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onTakePictureClicked();
				}
			}
		});
		btnStocks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onStocksPictureClicked();
				}
			}
		});
		btnRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onRemovePictureClicked();
				}
			}
		});
		// Each optional button is shown or hidden together with its own separator, based on its
		// flag.
		btnRemove.setVisibility(isRemoveEnabled ? View.VISIBLE : View.GONE);
		removeSeperator.setVisibility(isRemoveEnabled ? View.VISIBLE : View.GONE);
		sepStock.setVisibility(isStocksEnabled ? View.VISIBLE : View.GONE);
		btnStocks.setVisibility(isStocksEnabled ? View.VISIBLE : View.GONE);
		sepTakePicture.setVisibility(isPhotoTakenEnabled ? View.VISIBLE : View.GONE);
		btnTakePicture.setVisibility(isPhotoTakenEnabled ? View.VISIBLE : View.GONE);
		expandViewByWidthForAllDevices(rootView, 100, 100);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// dialogName is assigned before super.onAttach, so the parent's attach code sees this
		// value.
		dialogName = "PhotoActionDialog";
		super.onAttach(activity);
	}

	private PhotoActionDialogListener listener;

	public interface PhotoActionDialogListener{
		void onChooseGalleryClicked();
		void onTakePictureClicked();
		void onStocksPictureClicked();
		void onRemovePictureClicked();
	}

	public PhotoActionDialogListener getListener() {
		return listener;
	}

	public void setListener(PhotoActionDialogListener listener) {
		this.listener = listener;
	}

	public boolean isRemoveEnabled() {
		return isRemoveEnabled;
	}

	/**
	 * Changing this after onCreateView does not change the button's visibility until the view is
	 * created again.
	 */
	public void setRemoveEnabled(boolean removeEnabled) {
		isRemoveEnabled = removeEnabled;
	}

}
