/*
 * Shows one student's header (name, photo, school, region) above three tabs for study statistics,
 * a wrong-answer list and a parent list. The menu offers deleting the student or opening a
 * behavior statistics page. The student comes from the launching intent, and onCreate copies its
 * uid and the optional courseId into static fields of WrongListFragment. Deleting sends a request
 * with this activity as listener and closes the screen in onRequestFinished. A demo account is
 * offered a way out of demo mode instead of deletion.
 */
package com.fennotro.app.im.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.base.DestinationMultiFragmentActivity;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.StudentParentListFragment;
import com.fennotro.app.im.fragment.StudyKnowledgeSectionListChildFragment;
import com.fennotro.app.im.fragment.WrongListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Student;
import com.fennotro.data.request.FennotroRequest;

import java.lang.reflect.Field;

public final class StudentDetailActivity extends DestinationMultiFragmentActivity implements  FennotroRequest.RequestFinishListener
{
    private static final String TAG = StudentDetailActivity.class.getSimpleName();
    
    /**
     * The tab index saved in onSaveInstanceState and restored in onCreate is a ViewPager position
     * over these specs.
     */
    private static final MainFragmentPagerAdapter.TabSpec[] TAB_SPECS = new MainFragmentPagerAdapter.TabSpec[] {
        new MainFragmentPagerAdapter.TabSpec(StudyKnowledgeSectionListChildFragment.class, R.string.study_statistic),
        new MainFragmentPagerAdapter.TabSpec(WrongListFragment.class, R.string.wrong_list),
        new MainFragmentPagerAdapter.TabSpec(StudentParentListFragment.class, R.string.course_list_title4) 
    };
    
    private static final TabConfig TAB_CONFIG = new TabConfig(TAB_SPECS, 0, false);

    private Effectstype effect;
    private Student mCurrentStudent;

    private int mSelectedTabIndex;
    private String courseId="0";

    
    /**
     * Passes the tab setup, a preferences name, the layout and a base menu to the superclass; the
     * options menu actually shown is rebuilt in onCreateOptionsMenu.
     */
    public StudentDetailActivity()
    {
        super(TAB_CONFIG, "destination_student_detail_pref", R.layout.sns_destination_detail_activity, R.menu.main);
    }

    public void onCreate(Bundle savedInstanceState)
    {        
        super.onCreate(savedInstanceState);

        // A saved state restores the selected tab, but the student read from it is overwritten by
        // the intent's value a few lines later, even when that value is null.
        if ((savedInstanceState != null))
        {
            mCurrentStudent = savedInstanceState.getParcelable("savedStateStudent");
            
            int i = savedInstanceState.getInt("savedStateSelectedTab");
            getViewPager().setCurrentItem(i);
        }
        Intent intent=getIntent();
        courseId=intent.getStringExtra("courseId");
        mCurrentStudent = intent.getParcelableExtra("student");
        // wid is replaced only when courseId is present, so without the extra the static field
        // keeps whatever an earlier screen stored.
        if (courseId!=null)
        	WrongListFragment.wid=courseId;
        // The intent must carry a "student" Parcelable, because its uid is read here without a
        // null check.
        WrongListFragment.studentId="" + mCurrentStudent.getUid();
        bindViews();
        setFragmentActivityMenuColor(this);
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable("savedStateStudent", mCurrentStudent);
        outState.putInt("savedStateSelectedTab", getViewPager().getCurrentItem());
        super.onSaveInstanceState(outState);
    }
    private TextView mStudent_name;
	private ImageView mFace;
	private TextView mSchool;
	private TextView mLocation;
	/**
	 * The student's name goes into the view with id teacher_name. Views are looked up once here
	 * and filled on every resume.
	 */
	private void bindViews(){
		mStudent_name=(TextView)findViewById(R.id.teacher_name);
		mFace=(ImageView)findViewById(R.id.face);
		mSchool=(TextView)findViewById(R.id.school);
		mLocation=(TextView)findViewById(R.id.location);
	}
	
	
	/**
	 * The photo loads through the no-cache image loader only when its URI is non-null and
	 * non-empty; otherwise the default icon is set. Any exception is printed, and the header
	 * fields after the failing step keep their old content.
	 */
	private void populateBasicHeaderViews()
    {
        try {
            setTitle(mCurrentStudent.getZhName());

            mStudent_name.setText(mCurrentStudent.getZhName());
            String imguri = mCurrentStudent.getU_face();
            if (imguri != null && !imguri.equals(""))
                ImApp.imageLoaderNoCache.displayImage(imguri, mFace);
            else
            {
                mFace.setImageResource(R.drawable.default_header_icon);
            }
            mSchool.setText(mCurrentStudent.school);
            mLocation.setText(mCurrentStudent.getRegion());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void populateViews()
    {
        populateBasicHeaderViews();
    }
    
    public Student getCurrentStudent(){
    	return mCurrentStudent;
    }
    
    /**
     * Returns the uid in string form, for example uid 1024 gives "1024"; the delete request uses
     * this value.
     */
    public String getCurrentStudentId(){
    	return ""+mCurrentStudent.getUid();
    }
    @Override
    public void onPause()
    {
    	super.onPause();
    }

    /**
     * Refills the header on every resume and sets the shared isStudentManager flag to true.
     */
    public void onResume()
    {
        super.onResume();
        populateViews(); 
        ImApp.isStudentManager=true;
    }
    
    public void onBackPressed() {
        finish();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	// Drops whatever the superclass put in the menu, so only the delete-student menu is shown.
    	menu.clear();
	    getMenuInflater().inflate(R.menu.del_student_menu, menu);
	    return true;
    }
    

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.del_student_menu_item:
			// A session whose uid equals the demo user id gets the demo dialog instead, so a demo
			// account never reaches the delete request.
			if(ImApp.uid.equals(ImApp.demo_userid)){
	        	dialogDemoShow(null);
	        }else{
			    dialogDelTipShow(null);
			}
			break;
		case R.id.statistic_student_menu_item:

            Intent intent = new Intent(StudentDetailActivity.this,
                    WebBehaviorActivity.class);
            intent.putExtra("uid", ""+mCurrentStudent.getUid());
            startActivity(intent);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}
    
	/**
	 * Nothing is deleted until the confirm button is pressed. Confirm sends uid, token, vdo_id and
	 * the student id, then dismisses the dialog at once without waiting for the result.
	 */
	public void dialogDelTipShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		effect=Effectstype.Slidetop;
		dialogBuilder
				.withTitle(getResources().getString(R.string.hint))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(getResources().getString(R.string.student_del_tip))
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton1Text(getResources().getString(R.string.student_del_cancel))
				.withButton2Text(getResources().getString(R.string.student_del_confirm))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FennotroRequest
						.requestStudentDel(ImApp.uid,
								ImApp.token,ImApp.vdo_id,
								getCurrentStudentId(),
								 StudentDetailActivity.this);
						dialogBuilder.dismiss();
					}
				}).show();
	}
	
    /**
     * Errors are ignored, so a failed delete leaves the screen open with no message; a finished
     * request closes it in onRequestFinished.
     */
    @Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onRequestFinished() {
		finish();
	}
	
	/**
	 * Turns menu item text white by installing a LayoutInflater factory on the activity's
	 * inflater. LayoutInflater accepts only one factory, so the private mFactorySet flag is first
	 * cleared through reflection. If that field is missing or cannot be reached, the exception is
	 * printed and no factory is installed.
	 */
	public static void setFragmentActivityMenuColor(final FragmentActivity context)
    {

        LayoutInflater cloneInContext = context.getLayoutInflater();


        LayoutInflater.Factory fact =  cloneInContext.getFactory();
        final LayoutInflater layoutInflater = cloneInContext;
        final LayoutInflater.Factory existingFactory = fact;
        try {            

            // Reset the private flag so a new factory can be installed
            Field field=LayoutInflater.class.getDeclaredField("mFactorySet");
            field.setAccessible(true);
            field.setBoolean(layoutInflater, false);
            context.getLayoutInflater().setFactory(new LayoutInflater.Factory() {

                public View onCreateView(String name, Context context, AttributeSet atts) {
                    View v = null;
                    // Only the two internal menu item view classes are handled here. Every other
                    // tag returns null, so the inflater creates it as usual, and so do these two
                    // when no earlier factory existed.
                    if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")
                            || name.equalsIgnoreCase("com.android.internal.view.menu.ActionMenuItemView")) {
                        if (existingFactory!=null) {
                            // The earlier factory gets the first chance; only if it returns null
                            // is the view created directly, with a null prefix because the name is
                            // already fully qualified.
                            v = existingFactory.onCreateView(name, context, atts);

                            if (v==null) {
                                try {
                                    v = layoutInflater.createView(name, null, atts);
                                    if (v instanceof TextView) {
                                        final View finalView = v;
                                        // The color is set in a posted Runnable, so it runs after
                                        // inflation returns; the color is taken from the inflating
                                        // context's resources.
                                        new Handler().post(new Runnable() {

                                            @Override
                                            public void run() {
                                                ((TextView) finalView).setTextColor(context.getResources()
                                                        .getColor(R.color.white));
                                            }
                                        });
                                    }
                                } catch (ClassNotFoundException e) {
                                    // When the class cannot be loaded, v stays null and the
                                    // inflater falls back to creating the view itself.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return v;
                }
            });
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }
	
	   /**
	    * Shown to a demo session in place of deletion; cancel only dismisses it.
	    */
	   public void dialogDemoShow(View v) {
			final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
					.getInstance(this);
			effect=Effectstype.Slidetop;
			dialogBuilder
					.withTitle(getResources().getString(R.string.demo_tip_title))
					.withTitleColor("#ff7f7f7f")
					.withDividerColor("#11000000")
					.withMessage(getResources().getString(R.string.demo_tip_content1))
					.withMessageColor("#cc0099cc")
					.withButtonDrawable(R.color.holo_blue_dark)
					.withDialogColor("#FFFFFFFF")
					.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
					.isCancelable(true)
					.withDuration(700)
					.withEffect(effect)
					.withButton1Text(getResources().getString(R.string.demo_tip_cancel))
					.withButton2Text(getResources().getString(R.string.demo_tip_ok))
					.setButton1Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
						}
					}).setButton2Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirm leaves demo mode by restoring the backed-up uid and token.
							// It then picks the next screen: with no school name, the class
							// request screen; with no class created, the class production screen;
							// otherwise the school class list. Each start uses NEW_TASK with
							// CLEAR_TOP, and this screen finishes after the dialog is dismissed.
							ImApp.isdemo=false;
							  ImApp.uid=ImApp.uid_bak;
							  ImApp.token=ImApp.token_bak;
							  ImApp.TeacherManagerType="teach_manager";
				              if(ImApp.getInstance().getSchoolName().isEmpty()){
								    Intent intent=new Intent(StudentDetailActivity.this,ServiceRequestClassActivity.class);
								    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
								    startActivity(intent);
								    overridePendingTransition(R.anim.slide_in_from_right,
												R.anim.slide_out_to_left);
				              }else if(!ImApp.isclass_created){
				                    // Clearing the six selection fields keeps earlier choices out
				                    // of the class production flow.
				                    ImApp.Subject_select="";
				                    ImApp.Book_subject=null;
				                    ImApp.Lever_select="";
				                    ImApp.Lever_id_select="";
				                    ImApp.Ver_select="";
				                    ImApp.BookClass_select="";			                    
				                
								    Intent intent=new Intent(StudentDetailActivity.this,ServiceRequestClassProduceActivity.class);
								    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
								    startActivity(intent);
								    overridePendingTransition(R.anim.slide_in_from_right,
												R.anim.slide_out_to_left);
								}else{
									Intent intent_school_class = new Intent(StudentDetailActivity.this,SchoolClassListActivity.class);
							        intent_school_class.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							        intent_school_class.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
									startActivity(intent_school_class);
								}
							  dialogBuilder.dismiss();
					          finish();
						}
					}).show();
		}
}
