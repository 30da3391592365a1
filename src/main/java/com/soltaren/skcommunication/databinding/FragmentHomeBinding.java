/*
 * Wraps the inflated fragment_home layout in an object that holds typed references to its root
 * FrameLayout and twenty-seven views inside it: twelve CardViews, twelve ImageViews, a ScrollView,
 * a TextView and a ProgressBar. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up every view by id and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. Otherwise it hands all the views to the private constructor,
 * whose final fields never change afterwards.
 */
package com.soltaren.skcommunication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltaren.skcommunication.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its FrameLayout type comes from the cast in bind, so the
   * layout's root element must be a FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final, assigned only by the constructor, and holds the view bind
   * found under the id of the same name; none is null once bind has returned.
   */
  @NonNull
  public final CardView aepsbtn;

  @NonNull
  public final CardView btnupi6;

  @NonNull
  public final CardView dkycbtn;

  @NonNull
  public final CardView dmtbtn;

  @NonNull
  public final CardView dthbtn;

  @NonNull
  public final CardView electbtn;

  /**
   * The only ScrollView among the fields; bind stores whatever view carries R.id.flayout in a
   * ScrollView variable, so a view of another type under that id makes bind throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ScrollView flayout;

  @NonNull
  public final CardView gasbtn;

  /**
   * The twelve ImageView fields run image1, image10, image11, image12, then image2 to image9, the
   * same order bind checks them in.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image10;

  @NonNull
  public final ImageView image11;

  @NonNull
  public final ImageView image12;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  @NonNull
  public final ImageView image9;

  @NonNull
  public final CardView kycbtn;

  @NonNull
  public final CardView loanbtn;

  @NonNull
  public final TextView marqueeText;

  @NonNull
  public final CardView mobilebtn;

  @NonNull
  public final CardView postpaidbtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView setalmentbtn;

  /**
   * Private, so bind is the only way to get an instance; the arguments are positional and most
   * share a type, so swapping two CardViews at the call in bind would still compile but store each
   * view in the other's field.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull CardView aepsbtn,
      @NonNull CardView btnupi6, @NonNull CardView dkycbtn, @NonNull CardView dmtbtn,
      @NonNull CardView dthbtn, @NonNull CardView electbtn, @NonNull ScrollView flayout,
      @NonNull CardView gasbtn, @NonNull ImageView image1, @NonNull ImageView image10,
      @NonNull ImageView image11, @NonNull ImageView image12, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
      @NonNull ImageView image6, @NonNull ImageView image7, @NonNull ImageView image8,
      @NonNull ImageView image9, @NonNull CardView kycbtn, @NonNull CardView loanbtn,
      @NonNull TextView marqueeText, @NonNull CardView mobilebtn, @NonNull CardView postpaidbtn,
      @NonNull ProgressBar progressBar, @NonNull CardView setalmentbtn) {
    this.rootView = rootView;
    this.aepsbtn = aepsbtn;
    this.btnupi6 = btnupi6;
    this.dkycbtn = dkycbtn;
    this.dmtbtn = dmtbtn;
    this.dthbtn = dthbtn;
    this.electbtn = electbtn;
    this.flayout = flayout;
    this.gasbtn = gasbtn;
    this.image1 = image1;
    this.image10 = image10;
    this.image11 = image11;
    this.image12 = image12;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
    this.image9 = image9;
    this.kycbtn = kycbtn;
    this.loanbtn = loanbtn;
    this.marqueeText = marqueeText;
    this.mobilebtn = mobilebtn;
    this.postpaidbtn = postpaidbtn;
    this.progressBar = progressBar;
    this.setalmentbtn = setalmentbtn;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use the root's layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent; with a null parent the inflater has nothing to
   * build layout params from, so layout_ attributes on the root element are dropped.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used to create layout params for the inflated root; attachToParent set to
   * true requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true
    // LayoutInflater.inflate returns the parent instead of the inflated view, and bind needs the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind never inflates; it only finds children by id and casts the root, so it can also wrap a
   * fragment_home view that was inflated elsewhere.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id just tried;
    // the block ends in a return, so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.aepsbtn;
      CardView aepsbtn = ViewBindings.findChildViewById(rootView, id);
      if (aepsbtn == null) {
        break missingId;
      }

      id = R.id.btnupi6;
      CardView btnupi6 = ViewBindings.findChildViewById(rootView, id);
      if (btnupi6 == null) {
        break missingId;
      }

      id = R.id.dkycbtn;
      CardView dkycbtn = ViewBindings.findChildViewById(rootView, id);
      if (dkycbtn == null) {
        break missingId;
      }

      id = R.id.dmtbtn;
      CardView dmtbtn = ViewBindings.findChildViewById(rootView, id);
      if (dmtbtn == null) {
        break missingId;
      }

      id = R.id.dthbtn;
      CardView dthbtn = ViewBindings.findChildViewById(rootView, id);
      if (dthbtn == null) {
        break missingId;
      }

      id = R.id.electbtn;
      CardView electbtn = ViewBindings.findChildViewById(rootView, id);
      if (electbtn == null) {
        break missingId;
      }

      id = R.id.flayout;
      ScrollView flayout = ViewBindings.findChildViewById(rootView, id);
      if (flayout == null) {
        break missingId;
      }

      id = R.id.gasbtn;
      CardView gasbtn = ViewBindings.findChildViewById(rootView, id);
      if (gasbtn == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image10;
      ImageView image10 = ViewBindings.findChildViewById(rootView, id);
      if (image10 == null) {
        break missingId;
      }

      id = R.id.image11;
      ImageView image11 = ViewBindings.findChildViewById(rootView, id);
      if (image11 == null) {
        break missingId;
      }

      id = R.id.image12;
      ImageView image12 = ViewBindings.findChildViewById(rootView, id);
      if (image12 == null) {
        break missingId;
      }

      // Checks follow the name order, not the numeric order, so if both image10 and image2 are
      // absent, the error names image10, which is tried first.
      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = R.id.image9;
      ImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      id = R.id.kycbtn;
      CardView kycbtn = ViewBindings.findChildViewById(rootView, id);
      if (kycbtn == null) {
        break missingId;
      }

      id = R.id.loanbtn;
      CardView loanbtn = ViewBindings.findChildViewById(rootView, id);
      if (loanbtn == null) {
        break missingId;
      }

      id = R.id.marqueeText;
      TextView marqueeText = ViewBindings.findChildViewById(rootView, id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.mobilebtn;
      CardView mobilebtn = ViewBindings.findChildViewById(rootView, id);
      if (mobilebtn == null) {
        break missingId;
      }

      id = R.id.postpaidbtn;
      CardView postpaidbtn = ViewBindings.findChildViewById(rootView, id);
      if (postpaidbtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setalmentbtn;
      CardView setalmentbtn = ViewBindings.findChildViewById(rootView, id);
      if (setalmentbtn == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the root's type is checked only now,
      // and a root that is not a FrameLayout throws ClassCastException.
      return new FragmentHomeBinding((FrameLayout) rootView, aepsbtn, btnupi6, dkycbtn, dmtbtn,
          dthbtn, electbtn, flayout, gasbtn, image1, image10, image11, image12, image2, image3,
          image4, image5, image6, image7, image8, image9, kycbtn, loanbtn, marqueeText, mobilebtn,
          postpaidbtn, progressBar, setalmentbtn);
    }
    // For a layout that lacks dmtbtn, lookups succeed through dkycbtn, the fifth step sets id to
    // R.id.dmtbtn and breaks, and getResourceName turns that id into the full package:type/entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
