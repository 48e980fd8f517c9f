/*
 * Gson target for the Data object of the mock paper response. The field names match the JSON keys
 * Count, PaperList, Id, Name and PaperPath exactly, so renaming a field stops that value from
 * being filled.
 */
package elearning.course.mock.model;

import java.io.Serializable;
import java.util.List;

public class MockPaper {

	/**
	 * Count : 0
	 * PaperList : [{"Id":"","Name":"","PaperPath":""}]
	 */

	private int Count;
	private List<MockPaperModel> PaperList;

	public int getCount() {
		return Count;
	}

	public void setCount(int Count) {
		this.Count = Count;
	}

	public List<MockPaperModel> getPaperList() {
		return PaperList;
	}

	public void setPaperList(List<MockPaperModel> PaperList) {
		this.PaperList = PaperList;
	}

	/**
	 * One paper: its id, its display name and PaperPath, the address MockPaperPage and
	 * MockWebActivity open.
	 */
	public static class MockPaperModel implements Serializable {
		private static final long serialVersionUID = 3485760088517342899L;

		/**
		 * MockPaperPage also uses Id as the record id and matches it against study-record nids.
		 */
		private String Id;
		private String Name;
		private String PaperPath;

		public String getId() {
			return Id;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public String getName() {
			return Name;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public String getPaperPath() {
			return PaperPath;
		}

		public void setPaperPath(String PaperPath) {
			this.PaperPath = PaperPath;
		}

	}
}
