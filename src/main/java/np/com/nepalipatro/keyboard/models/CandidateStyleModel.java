/*
 * Holds four int style values for the suggestion strip: one background and three candidate kinds
 * named normal, recommended and other. The constructor sets all four, and each can be changed
 * later through its setter.
 */
package np.com.nepalipatro.keyboard.models;

public class CandidateStyleModel {
    public int getCandidateNormal() {
        return candidateNormal;
    }

    public void setCandidateNormal(int candidateNormal) {
        this.candidateNormal = candidateNormal;
    }

    public int getCandidateRecommended() {
        return candidateRecommended;
    }

    public void setCandidateRecommended(int candidateRecommended) {
        this.candidateRecommended = candidateRecommended;
    }

    public int getCandidateOther() {
        return candidateOther;
    }

    public void setCandidateOther(int candidateOther) {
        this.candidateOther = candidateOther;
    }

    public int getCandidateBackground() {
        return candidateBackground;
    }

    public void setCandidateBackground(int candidateBackground) {
        this.candidateBackground = candidateBackground;
    }

    /**
     * Package-private, so other classes in the models package can read or write these directly
     * without the setters.
     */
    int candidateNormal;
    int candidateRecommended;
    int candidateOther;
    int candidateBackground;

    /**
     * Background comes first here, unlike the field order; all four parameters are int, so swapped
     * arguments still compile.
     */
    public CandidateStyleModel(int candidateBackground, int candidateNormal, int candidateRecommended, int candidateOther) {
        this.candidateNormal = candidateNormal;
        this.candidateRecommended = candidateRecommended;
        this.candidateOther = candidateOther;
        this.candidateBackground = candidateBackground;
    }
}
