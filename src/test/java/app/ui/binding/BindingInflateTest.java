/*
 * Checks that generated view bindings inflate their layouts, expose views with the right ids and
 * attach to a given parent when asked.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.pritarel.ilabel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The binding classes inflate the layouts that the build makes and find the views that they bind. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

  private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

  @Test
  public void splashBindingFindsItsImage() {
    ActivitySplashBinding binding = ActivitySplashBinding.inflate(inflater);
    assertNotNull(binding.reOpenApp);
    assertEquals(R.id.re_open_app, binding.reOpenApp.getId());
    // The image must sit directly under the binding's root view.
    assertSame(binding.getRoot(), binding.reOpenApp.getParent());
  }

  @Test
  public void bindingAttachesToTheGivenParent() {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    // With attach set to true, inflate adds the binding's root to parent before it returns.
    BottomLayoutBinding binding = BottomLayoutBinding.inflate(inflater, parent, true);
    assertSame(parent, binding.getRoot().getParent());
    binding.mainDevice.setChecked(true);
    // Checking main_device must update mainRbs, which shows that the button sits inside that
    // RadioGroup.
    assertEquals(R.id.main_device, binding.mainRbs.getCheckedRadioButtonId());
  }
}
