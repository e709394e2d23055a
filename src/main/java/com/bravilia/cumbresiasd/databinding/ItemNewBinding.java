/*
 * Binds the item_new layout: a CardView root, exposed both as the private root and as the public
 * cardView field, holding a RectImageView and three TextViews found by id. bind casts the root
 * first. It then looks up imgEvento, txtEventoFecha, txtEventoLugar and txtEventoTitle in that
 * order and throws a NullPointerException naming the first id not found.
 */
package com.bravilia.cumbresiasd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bravilia.cumbresiasd.R;
import com.bravilia.cumbresiasd.customUi.RectImageView;

public final class ItemNewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The root CardView itself, so getRoot() and cardView return the same object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RectImageView imgEvento;

  @NonNull
  public final TextView txtEventoFecha;

  @NonNull
  public final TextView txtEventoLugar;

  @NonNull
  public final TextView txtEventoTitle;

  private ItemNewBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RectImageView imgEvento, @NonNull TextView txtEventoFecha,
      @NonNull TextView txtEventoLugar, @NonNull TextView txtEventoTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgEvento = imgEvento;
    this.txtEventoFecha = txtEventoFecha;
    this.txtEventoLugar = txtEventoLugar;
    this.txtEventoTitle = txtEventoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens just below and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewBinding bind(@NonNull View rootView) {
    // The cast comes before the labeled block, so a root that is not a CardView fails with
    // ClassCastException even when all child ids are present.
    CardView cardView = (CardView) rootView;
    int id;
    missingId: {
      // These ids are spelled in camel case and match the R.id names exactly; renaming one in the
      // layout would leave this reference unresolved at build time.
      id = R.id.imgEvento;
      RectImageView imgEvento = rootView.findViewById(id);
      if (imgEvento == null) {
        break missingId;
      }

      id = R.id.txtEventoFecha;
      TextView txtEventoFecha = rootView.findViewById(id);
      if (txtEventoFecha == null) {
        break missingId;
      }

      id = R.id.txtEventoLugar;
      TextView txtEventoLugar = rootView.findViewById(id);
      if (txtEventoLugar == null) {
        break missingId;
      }

      id = R.id.txtEventoTitle;
      TextView txtEventoTitle = rootView.findViewById(id);
      if (txtEventoTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new ItemNewBinding((CardView) rootView, cardView, imgEvento, txtEventoFecha,
          txtEventoLugar, txtEventoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
