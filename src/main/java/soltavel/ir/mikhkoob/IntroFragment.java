/*
 * Intro page fragment that inflates the fragment_intro layout; newInstance creates it and stores
 * the given index in the public field.
 */
package soltavel.ir.mikhkoob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroFragment extends Fragment {

    public int index;

    public IntroFragment() {
    }

    public static IntroFragment newInstance(int index) {
        IntroFragment fragment = new IntroFragment();
        fragment.index = index;
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }

}
