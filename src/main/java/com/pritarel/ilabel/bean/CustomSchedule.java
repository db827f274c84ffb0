/*
 * Holds one course name with a nullable Long id, both as public fields that the getters and
 * setters also read and write; the no-argument constructor leaves both null.
 */
package com.pritarel.ilabel.bean;

/**
 * A course name the user added to the schedule templates.
 */
public class CustomSchedule {
    public Long id;

    public String scheduleName;

    public CustomSchedule() {
    }

    public CustomSchedule(Long id, String scheduleName) {
        this.id = id;
        this.scheduleName = scheduleName;
    }

    public Long getId() {
        return this.id;
    }

    public String getScheduleName() {
        return this.scheduleName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }
}
