/*
 * Shows RunStudent entries in a grid backed by the list of a RunStudents instance created in
 * onCreate. The adapter is bound in initView. The request callbacks have empty bodies, so no
 * request result changes the grid.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.RunStudentGridViewAdapter;
import com.fennotro.chat.R;
import com.fennotro.data.bean.RunStudent;
import com.fennotro.data.bean.RunStudents;
import com.fennotro.data.request.FennotroRequest;

public class RunStudentListActivityDemo extends BaseActionBarActivity implements FennotroRequest.RequestFinishListener{

    private GridView gridView;
    private RunStudentGridViewAdapter mAdapter;

    private RunStudents runStudents;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_run);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must exist before initView, which hands its list to the adapter.
        runStudents = new RunStudents();

        initView();
    }
    private void initView(){
        gridView = (GridView) findViewById(R.id.gridView);
        mAdapter = new RunStudentGridViewAdapter(this, R.layout.run_student, runStudents.getRunStudents());
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The item is looked up through the parent, so it is the adapter's entry at the
                // tapped position.
                RunStudent item = (RunStudent) parent.getItemAtPosition(position);

            }
        });

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onErrorResponse(VolleyError err) {

    }

}
