/*
 * Autocomplete adapter for audiologist predictions. The caller fills it with replacePredictions,
 * and the ArrayAdapter row view shows each item's text. A row click hands that prediction to
 * AudiologistListPresenter.selectPrediction. Its Filter passes the current list through unchanged,
 * so the results are only what replacePredictions last stored.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.fensaro.hearscreenusa.R;
import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows autocomplete predictions kept in its own list. getCount and getItem read only that list,
 * so the ArrayAdapter's built-in storage is never used.
 */
public class PredictionsAdapter extends ArrayAdapter implements Filterable {

  private final AudiologistListPresenter presenter;
  private List<AutoCompleteResponsePrediction> predictions = new ArrayList<>();

  /**
   * Rows use the given layout, and each item's text goes into the view with id tv.
   */
  public PredictionsAdapter(Context context, int resource, AudiologistListPresenter presenter) {
    super(context, resource, R.id.tv);
    this.presenter = presenter;
  }

  /**
   * The list is cleared before copying, so a null argument throws with the list already empty. The
   * view is not refreshed here.
   */
  public void replacePredictions(List<AutoCompleteResponsePrediction> predictions) {
    this.predictions.clear();
    // addAll copies the element references, so later changes to the caller's list do not reach the
    // adapter, though the prediction objects are shared.
    this.predictions.addAll(predictions);
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    // super.getView reads getItem, so the row text comes from this adapter's list through each
    // prediction's toString.
    final View view = super.getView(position, convertView, parent);
    // The click selects whatever prediction sits at this position when the click happens, not when
    // the row was bound.
    view.setOnClickListener(v -> presenter.selectPrediction(predictions.get(position)));
    return view;
  }

  /**
   * A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the list.
   */
  @Override public AutoCompleteResponsePrediction getItem(int position) {
    return getPrediction(position);
  }

  @Override public int getCount() {
    return predictions.size();
  }

  public AutoCompleteResponsePrediction getPrediction(int position) {
    return predictions.get(position);
  }

  @Override public Filter getFilter() {
    return new Filter() {
      // Any non-null constraint returns the whole current list unfiltered. A null constraint gives
      // zero results.
      @Override protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null) {
          // values refers to the live list, not a copy, and publishResults reads only the count.
          filterResults.values = predictions;
          filterResults.count = predictions.size();
        }
        return filterResults;
      }

      @Override protected void publishResults(CharSequence constraint, FilterResults results) {
        // An empty or missing result invalidates the views instead of refreshing them.
        if (results != null && results.count > 0) {
          notifyDataSetChanged();
        } else {
          notifyDataSetInvalidated();
        }
      }
    };
  }
}
