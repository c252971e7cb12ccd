package com.cytavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;
import com.cytavik.adapter.ClassListFragment;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.zipModel;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;

/**
 * The hub's download manager: the zip list that ClassListAdapter stored for the class chosen last
 * (download_zip_file_1, pref Current_download_class). With none stored, or on "Choose class", the
 * class list (ClassListFragment) is shown to pick one; picking it fetches the list and reopens
 * this screen.
 */
public class DownloadManagerFragment extends Fragment implements FragmentSetup {

    View view;
    TextView titleheader, txtdownloadclass;
    Button btnchooseclass;
    ListView zipList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.download_manager_fragment, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        titleheader = (TextView) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        txtdownloadclass = (TextView) view.findViewById(R.id.txtdownloadclass);
        btnchooseclass = (Button) view.findViewById(R.id.btnchooseclass);
        zipList = (ListView) view.findViewById(R.id.zipList);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        titleheader.setText("Download Manager");
        titleheader.setVisibility(View.VISIBLE);
        String class_name = AppPreference.get_Current_download_class(getContext());
        ArrayList<String> zips = new ArrayList<>();
        for (zipModel zip : new DatabaseHandler(getContext()).getDownloadData()) {
            if (zip.getClass_name().equalsIgnoreCase(class_name)) {
                zips.add(zip.getZip_name() + "  (" + zip.getIndex_count() + "/" + zip.getTotal_zip_files() + ")");
            }
        }
        txtdownloadclass.setText("Class " + class_name);
        zipList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, zips));
        btnchooseclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassList();
            }
        });
        if (zips.isEmpty()) {
            showClassList();
        }
    }

    private void showClassList() {
        txtdownloadclass.setVisibility(View.GONE);
        btnchooseclass.setVisibility(View.GONE);
        zipList.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().replace(R.id.class_list_container, new ClassListFragment()).commit();
    }
}
