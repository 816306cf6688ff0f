/*
 * Gives typed access to the login form in activity_login. It holds the URL and API key fields,
 * each with its TextInputLayout wrapper, plus the login button and two text views for basic auth
 * and certificate. inflate inflates unattached, adds the root to a parent only when asked, and
 * calls bind. bind looks up the seven views in order and throws a NullPointerException naming the
 * first missing id. The root is cast to LinearLayout.
 */
package com.velvovex.redmine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velvovex.redmine.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  /**
   * The edit field and its wrapping TextInputLayout are kept as separate fields. TextInputLayout
   * methods such as setError belong to the wrapper, not to the edit field.
   */
  @NonNull
  public final TextInputEditText inputApiKey;

  @NonNull
  public final TextInputLayout inputLayoutApiKey;

  @NonNull
  public final TextInputLayout inputLayoutUrl;

  @NonNull
  public final TextInputEditText inputUrl;

  @NonNull
  public final TextView tvBasicAuth;

  @NonNull
  public final TextView tvCertificate;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin, @NonNull TextInputEditText inputApiKey, @NonNull TextInputLayout inputLayoutApiKey, @NonNull TextInputLayout inputLayoutUrl, @NonNull TextInputEditText inputUrl, @NonNull TextView tvBasicAuth, @NonNull TextView tvCertificate) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.inputApiKey = inputApiKey;
    this.inputLayoutApiKey = inputLayoutApiKey;
    this.inputLayoutUrl = inputLayoutUrl;
    this.inputUrl = inputUrl;
    this.tvBasicAuth = tvBasicAuth;
    this.tvCertificate = tvCertificate;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root's layout_ attributes resolve
    // against it without adding the view yet.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids can match the root view.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.input_api_key;
      TextInputEditText inputApiKey = ViewBindings.findChildViewById(rootView, id);
      if (inputApiKey == null) {
        break missingId;
      }

      id = R.id.input_layout_api_key;
      TextInputLayout inputLayoutApiKey = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutApiKey == null) {
        break missingId;
      }

      id = R.id.input_layout_url;
      TextInputLayout inputLayoutUrl = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUrl == null) {
        break missingId;
      }

      id = R.id.input_url;
      // input_url is checked after both wrapper layouts, so when several views are missing, a
      // missing wrapper is reported first.
      TextInputEditText inputUrl = ViewBindings.findChildViewById(rootView, id);
      if (inputUrl == null) {
        break missingId;
      }

      id = R.id.tv_basic_auth;
      TextView tvBasicAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicAuth == null) {
        break missingId;
      }

      id = R.id.tv_certificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, inputApiKey, inputLayoutApiKey, inputLayoutUrl, inputUrl, tvBasicAuth, tvCertificate);
    }
    // The message carries the full resource name of the id that failed, such as
    // com.velvovex.redmine:id/tv_certificate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
