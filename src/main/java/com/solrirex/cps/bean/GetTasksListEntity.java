/*
 * Holds a paged task list reply with hasmore and succ flags and a datas object carrying tasks_list
 * and an error string. Each task adds no fields to TasksInfotEntity.DatasEntity, so a task exposes
 * exactly the fields of that type.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class GetTasksListEntity {
    private boolean hasmore;
    private boolean succ;
    private DatasEntity datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public boolean isSucc() {
        return succ;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<TasksListEntity> tasks_list;
        private String error;

        public List<TasksListEntity> getTasks_list() {
            return tasks_list;
        }

        public String getError() {
            return error;
        }

        public static class TasksListEntity extends TasksInfotEntity.DatasEntity {
        }
    }
}
