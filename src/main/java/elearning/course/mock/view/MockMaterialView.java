/*
 * Shows a downloadable mock paper and logs a study record for it each time it is opened. PDF URLs
 * go to a dedicated PDF viewer, and everything else uses the inherited open behaviour.
 */
package elearning.course.mock.view;

import elearning.base.common.App;
import elearning.base.common.view.download.MaterialView;
import elearning.base.course.courseware.Branch;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.GotoCommand;
import elearning.base.util.download.DownloadTask;
import elearning.course.mock.model.MockPaper;

public class MockMaterialView extends MaterialView {

    private MockPaper.MockPaperModel mockPaperModel;
    
    public MockMaterialView(Page page, String title , String time,
            DownloadTask downloadTask , MockPaper.MockPaperModel mockPaperModel) {
        super(page, title, time , downloadTask);
        this.mockPaperModel = mockPaperModel;
    }
    
    @Override
    public void open() {
        // Case-insensitive check for ".pdf" anywhere in the URL, so a mention in a query string
        // also counts.
        if(downloadTask.url.toLowerCase().contains(".pdf")){
			GotoCommand.gotoPdfActivity(getContext(), downloadTask.url);
		} else {
		super.open();
		}
        // Runs after either branch, so every open creates a record, repeated opens included.
        createRecord(mockPaperModel);
    }
    
    public void createRecord(MockPaper.MockPaperModel material){
    	Branch branch = new Branch();
        branch.id = material.getId();
        branch.title = material.getName();
        // Id and title come straight from the paper model, and the branch is marked needRecord
        // before being passed to the study record action.
        branch.needRecord = true;
        App.getStudyRecordAction().createRecord(branch);
    }

}
