/*
 * Gives typed access to the views of the fragment_air_purifier_pdp_new layout through one object
 * filled in a single pass. Both inflate methods load the layout and hand its root to bind. bind
 * looks up each id beneath that root in a fixed order, wraps the offline_old view in an
 * OfflineScreenBinding, and only then calls the private constructor. If a lookup returns null,
 * bind stops at that id and throws a NullPointerException carrying its resource name, so a
 * returned instance never holds a null field. The root itself must be a CoordinatorLayout, since
 * bind casts it to one.
 */
package com.sylenia.kscontrol.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylenia.kscontrol.R;

/**
 * Instances come only from bind, called directly or through either inflate, because the
 * constructor is private. Every field is final and assigned once, so a binding describes one
 * inflated view tree for its whole life.
 */
public final class FragmentAirPurifierPdpNewBinding implements ViewBinding {
  /**
   * The root handed to bind and returned by getRoot. It is the very object also stored in
   * coordinatorlayout, because bind passes the same rootView for both constructor arguments.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like every public field, this is set by the constructor only after bind has found it, so code
   * holding a binding can read it without a null check.
   */
  @NonNull
  public final TextView AQTv;

  @NonNull
  public final LinearLayout AQll;

  @NonNull
  public final ImageView awLogo;

  @NonNull
  public final TextView city;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so coordinatorlayout and
   * getRoot() always return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorlayout;

  @NonNull
  public final TextView currentMode;

  @NonNull
  public final TextView currentModeText;

  @NonNull
  public final TextView currentWTV;

  @NonNull
  public final LinearLayout errorContainer;

  /**
   * fan1 through fan5 come from the ids fan_1 through fan_5. bind checks them in numeric order, so
   * when several are missing, the lowest number is the one reported.
   */
  @NonNull
  public final RadioButton fan1;

  @NonNull
  public final RadioButton fan2;

  @NonNull
  public final RadioButton fan3;

  @NonNull
  public final RadioButton fan4;

  @NonNull
  public final RadioButton fan5;

  @NonNull
  public final TextView fanSpeed;

  @NonNull
  public final TextView fanSpeedText;

  @NonNull
  public final ImageView imageview;

  @NonNull
  public final TextView mainTemp;

  /**
   * Looked up together with the other mode buttons in the order auto, energy saver, manual, sleep,
   * and all four must exist for bind to succeed.
   */
  @NonNull
  public final RadioButton modeAuto;

  @NonNull
  public final RadioButton modeEnergySaver;

  @NonNull
  public final RadioButton modeManual;

  @NonNull
  public final RadioButton modeSleep;

  /**
   * A nested binding rather than a view. bind finds the offline_old view and passes it to
   * OfflineScreenBinding.bind, so the views inside it are reached through this object and not
   * through fields of this class.
   */
  @NonNull
  public final OfflineScreenBinding offlineOld;

  @NonNull
  public final Switch onOffBtn;

  @NonNull
  public final LinearLayout online;

  @NonNull
  public final RelativeLayout pdpActionBar;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView racBackButton;

  @NonNull
  public final ImageView racMoreIcon;

  @NonNull
  public final RadioGroup radioGroupFan;

  @NonNull
  public final RadioGroup radioGroupMode;

  @NonNull
  public final TextView sateTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SeekBar seekBarAc;

  @NonNull
  public final ImageView seekMinus;

  @NonNull
  public final ImageView seekPlus;

  @NonNull
  public final TextView setTempAc;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView today;

  @NonNull
  public final ImageView todayIcon;

  @NonNull
  public final TextView todayTemp;

  @NonNull
  public final LinearLayout viewFanSpeed;

  /**
   * Takes one argument per field, in field order, and only assigns them. All checks happen in
   * bind, its only caller, so adding a view means adding a field, a parameter, an assignment and a
   * lookup together.
   */
  private FragmentAirPurifierPdpNewBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView AQTv,
      @NonNull LinearLayout AQll, @NonNull ImageView awLogo, @NonNull TextView city,
      @NonNull CoordinatorLayout coordinatorlayout, @NonNull TextView currentMode,
      @NonNull TextView currentModeText, @NonNull TextView currentWTV,
      @NonNull LinearLayout errorContainer, @NonNull RadioButton fan1, @NonNull RadioButton fan2,
      @NonNull RadioButton fan3, @NonNull RadioButton fan4, @NonNull RadioButton fan5,
      @NonNull TextView fanSpeed, @NonNull TextView fanSpeedText, @NonNull ImageView imageview,
      @NonNull TextView mainTemp, @NonNull RadioButton modeAuto,
      @NonNull RadioButton modeEnergySaver, @NonNull RadioButton modeManual,
      @NonNull RadioButton modeSleep, @NonNull OfflineScreenBinding offlineOld,
      @NonNull Switch onOffBtn, @NonNull LinearLayout online, @NonNull RelativeLayout pdpActionBar,
      @NonNull TextView productName, @NonNull ImageView racBackButton,
      @NonNull ImageView racMoreIcon, @NonNull RadioGroup radioGroupFan,
      @NonNull RadioGroup radioGroupMode, @NonNull TextView sateTv,
      @NonNull NestedScrollView scrollView, @NonNull SeekBar seekBarAc, @NonNull ImageView seekMinus,
      @NonNull ImageView seekPlus, @NonNull TextView setTempAc, @NonNull TextView temp,
      @NonNull TextView today, @NonNull ImageView todayIcon, @NonNull TextView todayTemp,
      @NonNull LinearLayout viewFanSpeed) {
    this.rootView = rootView;
    this.AQTv = AQTv;
    this.AQll = AQll;
    this.awLogo = awLogo;
    this.city = city;
    this.coordinatorlayout = coordinatorlayout;
    this.currentMode = currentMode;
    this.currentModeText = currentModeText;
    this.currentWTV = currentWTV;
    this.errorContainer = errorContainer;
    this.fan1 = fan1;
    this.fan2 = fan2;
    this.fan3 = fan3;
    this.fan4 = fan4;
    this.fan5 = fan5;
    this.fanSpeed = fanSpeed;
    this.fanSpeedText = fanSpeedText;
    this.imageview = imageview;
    this.mainTemp = mainTemp;
    this.modeAuto = modeAuto;
    this.modeEnergySaver = modeEnergySaver;
    this.modeManual = modeManual;
    this.modeSleep = modeSleep;
    this.offlineOld = offlineOld;
    this.onOffBtn = onOffBtn;
    this.online = online;
    this.pdpActionBar = pdpActionBar;
    this.productName = productName;
    this.racBackButton = racBackButton;
    this.racMoreIcon = racMoreIcon;
    this.radioGroupFan = radioGroupFan;
    this.radioGroupMode = radioGroupMode;
    this.sateTv = sateTv;
    this.scrollView = scrollView;
    this.seekBarAc = seekBarAc;
    this.seekMinus = seekMinus;
    this.seekPlus = seekPlus;
    this.setTempAc = setTempAc;
    this.temp = temp;
    this.today = today;
    this.todayIcon = todayIcon;
    this.todayTemp = todayTemp;
    this.viewFanSpeed = viewFanSpeed;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use the root's
   * CoordinatorLayout methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not build layout parameters for the root from its
   * layout_ attributes. The three-argument form with the real parent is needed when those
   * attributes matter.
   */
  @NonNull
  public static FragmentAirPurifierPdpNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAirPurifierPdpNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout parameters are built from it, but attach is false here and
    // done separately below. With attach true, LayoutInflater would return the parent instead of
    // the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_air_purifier_pdp_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout, and ids are searched for beneath rootView.
   * The result is either a complete binding or an exception, never a partial one.
   */
  @NonNull
  public static FragmentAirPurifierPdpNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still holding the
    // failing value. Reaching the return statement therefore means every lookup succeeded.
    missingId: {
      // Checked first, so if AQTv and any later view are both absent, the message names AQTv.
      id = R.id.AQTv;
      TextView AQTv = ViewBindings.findChildViewById(rootView, id);
      if (AQTv == null) {
        break missingId;
      }

      id = R.id.AQll;
      LinearLayout AQll = ViewBindings.findChildViewById(rootView, id);
      if (AQll == null) {
        break missingId;
      }

      // Field names drop the underscores of their ids and capitalise the next letter, so aw_logo
      // is stored as awLogo.
      id = R.id.aw_logo;
      ImageView awLogo = ViewBindings.findChildViewById(rootView, id);
      if (awLogo == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast. A layout whose root is another type
      // fails here with ClassCastException rather than with the missing-view message.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = R.id.current_mode;
      TextView currentMode = ViewBindings.findChildViewById(rootView, id);
      if (currentMode == null) {
        break missingId;
      }

      id = R.id.current_mode_text;
      TextView currentModeText = ViewBindings.findChildViewById(rootView, id);
      if (currentModeText == null) {
        break missingId;
      }

      id = R.id.currentWTV;
      TextView currentWTV = ViewBindings.findChildViewById(rootView, id);
      if (currentWTV == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.fan_1;
      RadioButton fan1 = ViewBindings.findChildViewById(rootView, id);
      if (fan1 == null) {
        break missingId;
      }

      id = R.id.fan_2;
      RadioButton fan2 = ViewBindings.findChildViewById(rootView, id);
      if (fan2 == null) {
        break missingId;
      }

      id = R.id.fan_3;
      RadioButton fan3 = ViewBindings.findChildViewById(rootView, id);
      if (fan3 == null) {
        break missingId;
      }

      id = R.id.fan_4;
      RadioButton fan4 = ViewBindings.findChildViewById(rootView, id);
      if (fan4 == null) {
        break missingId;
      }

      id = R.id.fan_5;
      RadioButton fan5 = ViewBindings.findChildViewById(rootView, id);
      if (fan5 == null) {
        break missingId;
      }

      id = R.id.fan_speed;
      TextView fanSpeed = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeed == null) {
        break missingId;
      }

      id = R.id.fan_speed_text;
      TextView fanSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (fanSpeedText == null) {
        break missingId;
      }

      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.mainTemp;
      TextView mainTemp = ViewBindings.findChildViewById(rootView, id);
      if (mainTemp == null) {
        break missingId;
      }

      id = R.id.mode_auto;
      RadioButton modeAuto = ViewBindings.findChildViewById(rootView, id);
      if (modeAuto == null) {
        break missingId;
      }

      id = R.id.mode_energy_saver;
      RadioButton modeEnergySaver = ViewBindings.findChildViewById(rootView, id);
      if (modeEnergySaver == null) {
        break missingId;
      }

      id = R.id.mode_manual;
      RadioButton modeManual = ViewBindings.findChildViewById(rootView, id);
      if (modeManual == null) {
        break missingId;
      }

      id = R.id.mode_sleep;
      RadioButton modeSleep = ViewBindings.findChildViewById(rootView, id);
      if (modeSleep == null) {
        break missingId;
      }

      // Found as a plain View because only its nested binding is kept. This null check covers this
      // view alone, and the views inside it are left to OfflineScreenBinding.bind.
      id = R.id.offline_old;
      View offlineOld = ViewBindings.findChildViewById(rootView, id);
      if (offlineOld == null) {
        break missingId;
      }
      // Called before the remaining lookups, so any exception it throws surfaces before onOffBtn
      // or any later id is checked.
      OfflineScreenBinding binding_offlineOld = OfflineScreenBinding.bind(offlineOld);

      id = R.id.onOffBtn;
      Switch onOffBtn = ViewBindings.findChildViewById(rootView, id);
      if (onOffBtn == null) {
        break missingId;
      }

      id = R.id.online;
      LinearLayout online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.pdp_action_bar;
      RelativeLayout pdpActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pdpActionBar == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.rac_back_button;
      ImageView racBackButton = ViewBindings.findChildViewById(rootView, id);
      if (racBackButton == null) {
        break missingId;
      }

      id = R.id.rac_more_icon;
      ImageView racMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (racMoreIcon == null) {
        break missingId;
      }

      id = R.id.radio_group_fan;
      RadioGroup radioGroupFan = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFan == null) {
        break missingId;
      }

      id = R.id.radio_group_mode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      id = R.id.sateTv;
      TextView sateTv = ViewBindings.findChildViewById(rootView, id);
      if (sateTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // seekBarAc, seekMinus and seekPlus are separate lookups, and bind does not link the two
      // images to the seek bar in any way.
      id = R.id.seek_bar_ac;
      SeekBar seekBarAc = ViewBindings.findChildViewById(rootView, id);
      if (seekBarAc == null) {
        break missingId;
      }

      id = R.id.seek_minus;
      ImageView seekMinus = ViewBindings.findChildViewById(rootView, id);
      if (seekMinus == null) {
        break missingId;
      }

      id = R.id.seek_plus;
      ImageView seekPlus = ViewBindings.findChildViewById(rootView, id);
      if (seekPlus == null) {
        break missingId;
      }

      id = R.id.set_temp_ac;
      TextView setTempAc = ViewBindings.findChildViewById(rootView, id);
      if (setTempAc == null) {
        break missingId;
      }

      id = R.id.temp;
      TextView temp = ViewBindings.findChildViewById(rootView, id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.todayIcon;
      ImageView todayIcon = ViewBindings.findChildViewById(rootView, id);
      if (todayIcon == null) {
        break missingId;
      }

      id = R.id.todayTemp;
      TextView todayTemp = ViewBindings.findChildViewById(rootView, id);
      if (todayTemp == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds does control reach the constructor call.
      id = R.id.viewFanSpeed;
      LinearLayout viewFanSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewFanSpeed == null) {
        break missingId;
      }

      // The root is cast again and also passed as coordinatorlayout. Arguments must follow the
      // constructor's parameter order, and many neighbours share a type, such as currentMode and
      // currentModeText, so a swap would still compile and wire the wrong views.
      return new FragmentAirPurifierPdpNewBinding((CoordinatorLayout) rootView, AQTv, AQll, awLogo,
          city, coordinatorlayout, currentMode, currentModeText, currentWTV, errorContainer, fan1,
          fan2, fan3, fan4, fan5, fanSpeed, fanSpeedText, imageview, mainTemp, modeAuto,
          modeEnergySaver, modeManual, modeSleep, binding_offlineOld, onOffBtn, online,
          pdpActionBar, productName, racBackButton, racMoreIcon, radioGroupFan, radioGroupMode,
          sateTv, scrollView, seekBarAc, seekMinus, seekPlus, setTempAc, temp, today, todayIcon,
          todayTemp, viewFanSpeed);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing city is reported with the entry city.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the failure as a NullPointerException whose message ends in that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
