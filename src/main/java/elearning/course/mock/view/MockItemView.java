/*
 * Builds one list row for a mock paper: it inflates a layout, then fills in an icon chosen from
 * the paper path, the paper name and the study time the owning page reports. The constructor must
 * inflate the layout and look up the child views before filling them, because the fill steps write
 * to those views. The icon is found by reflecting on the drawable resource class with a file-type
 * name, and falls back to default icons when that lookup fails.
 */
package elearning.course.mock.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.www.scdx.R;

import elearning.course.mock.model.MockPaper;
import elearning.course.mock.page.MockPaperPage;

public class MockItemView extends RelativeLayout {
    private MockPaperPage page;
    private MockPaper.MockPaperModel mockPaperModel;
    
    private ImageView mockType;
    private TextView mockName;  
    private TextView studyDuration;
    
    
    public MockItemView(MockPaperPage page , MockPaper.MockPaperModel mockPaperModel) {
        super(page.customActivity);
        this.page = page;
        this.mockPaperModel = mockPaperModel;
        
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater.from(page.customActivity).inflate(R.layout.mock_item_view, this);
        
        mockType = (ImageView) findViewById(R.id.mock_type);
        mockName = (TextView) findViewById(R.id.mock_name);
        studyDuration = (TextView) findViewById(R.id.mock_study_duration);
    }
    
    private void initData() {
        // A null model leaves the row with only the inflated layout's defaults.
        if(mockPaperModel!=null){
            setMockType();
            mockName.setText(mockPaperModel.getName());
            setStudyData();
        }
    }
            
    public void setStudyData(){
    	int duration = page.getStudyDuration(mockPaperModel);
    	// INVISIBLE rather than GONE keeps the row's layout space when nothing has been studied
    	// yet; the text is still set either way.
    	studyDuration.setVisibility(duration==0?View.INVISIBLE:View.VISIBLE);
    	studyDuration.setText("已学: "+duration+"秒");
    }
    
    private void setMockType(){
        String filetypeName;
        
        String paperContentLowercase = mockPaperModel.getPaperPath().toLowerCase();
        // Matches "pdf" anywhere in the lowercased path, so "Paper.PDF" becomes "paper.pdf" and
        // gets the pdf icon; every other path gets htm.
        if(paperContentLowercase.contains("pdf")){
            filetypeName = "pdf";
        } else {
            filetypeName = "htm";
        }
     	getBitmap(getActiveImgByFiletype(filetypeName));
    	
    }
    
	public void getBitmap(int resource){
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), resource);
		mockType.setImageBitmap(bmp);
	}
	
	private int getActiveImgByFiletype(String filetype){
		return getId(filetype);
	}
	
	// Looks up a drawable resource id by field name; falls back to the default icon
	private int getId(String name){
		Class<R.drawable> c = R.drawable.class;
		int i = R.drawable.def;
		try{
			// getInt(null) reads the static field; only a missing name keeps def, while any other
			// exception switches to def_inactive.
			i = c.getDeclaredField(name).getInt(null);
		}catch(NoSuchFieldException e){
		}catch(Exception ex){
			i = R.drawable.def_inactive;
		}
		return i;
	}    
}
