/*
 * Builds the list that a child/mode picker shows. Teachers get their own user entry followed by
 * their bound children. Parents get the children only when there is more than one. teacherFlag and
 * currentChildren follow the selection, and each chosen child is pushed to userDataService. Add,
 * remove and update edit that list in place and raise the changed flag, which callers read and
 * reset. The presenter also fetches join-class applications and can filter those with status -1.
 */
package com.selberix.viewmodel;

import com.selberix.base.UserViewModel;
import com.selberix.model.ApplyJoinClassModel;
import com.selberix.model.ChildrenModel;
import com.selberix.model.UserModel;
import com.selberix.utils.DebugLog;
import com.selberix.utils.StringUtils2;
import com.cytaza.binding.core.ObservableArrayList;
import com.cytaza.binding.core.ObservableProperty;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.Observable;

// 选择孩子/选择当前模式(教师/家长)
public class ChildSelectPresenter extends UserViewModel {

    /**
     * Filled only by loadJoinApplyList, with duplicates dropped through equals.
     */
    private List<ApplyJoinClassModel> joinApplyList = new ArrayList<>();
    /**
     * Refilled by getPendingJoinApplies and emptied when loadJoinApplyList delivers a result.
     */
    private List<ApplyJoinClassModel> pendingApplyList = new ArrayList<>();

    /**
     * Holds either the login UserModel, which is the teacher entry, or ChildrenModel items;
     * selectItem uses the item's type to decide the mode.
     */
    public ObservableArrayList<Object> items;
    public ObservableProperty<ChildrenModel> currentChildren;
    public ObservableProperty<Boolean> teacherFlag = ObservableProperty.create();
    /**
     * Set true by addChild and removeChild; the constructor resets it after the initial fill so
     * loading does not count as a change.
     */
    private boolean changed;

    /**
     * Both properties must exist before loadChildItems runs, because it emits into teacherFlag and
     * currentChildren.
     */
    public ChildSelectPresenter() {
        super();
        teacherFlag.emit( false );
        items = ObservableArrayList.create();
        currentChildren = ObservableProperty.create();
        currentChildren.emit( (ChildrenModel) null );
        items.addAll( loadChildItems() );
        changed = false;
    }

    @Override
    public UserModel getLoginUser() {
        // Each call reads the user from userDataService instead of keeping a copy in this
        // presenter.
        return userDataService.getLoginUser();
    }

    // 教师端默认显示教师选择信息项，家长显示孩子选择信息项
    private List<Object> loadChildItems() {
        List<Object> newItems = new ArrayList<>();
        // Teacher branch: with two bound children this yields three items, the user entry and then
        // both children; with none bound the list stays empty.
        if ( getLoginUser().isTeacher() ) {
            teacherFlag.emit( true );
            if ( getLoginUser().isBindingChildren() ) {
                newItems.add( getLoginUser() );
                for ( ChildrenModel item : getLoginUser().getChildlists() ) {
                    newItems.add( item );
                }
            }
        } else {
            teacherFlag.emit( false );
            // Parent branch: the first child becomes current, but the list is filled only for two
            // or more children, so with one child hasItems is false.
            if ( getLoginUser().isBindingChildren() ) {
                List<ChildrenModel> mChildrenList = getLoginUser().getChildlists();
                if ( mChildrenList != null && mChildrenList.size() > 0 ) {
                    currentChildren.emit( mChildrenList.get( 0 ) );
                }
                userDataService.setCurrentChildren( getLoginUser().getChildlists().get( 0 ) );
                if ( getLoginUser().getChildlists().size() > 1 ) {
                    for ( ChildrenModel item : getLoginUser().getChildlists() ) {
                        newItems.add( item );
                    }
                }
            }
        }
        return newItems;
    }

    public boolean hasBoundChildren() {
        return getLoginUser().isBindingChildren();
    }

    /**
     * Returns true when there is no current child or its class id is empty.
     */
    public boolean isCurrentClassEmpty() {
        ChildrenModel current = currentChildren.getValue();
        if ( current != null ) {
            return StringUtils2.isEmpty( current.getClassid() );
        } else {
            return true;
        }
    }

    public boolean hasCompleteUserInfo() {
        return getLoginUser().isUserInfoComplete();
    }

    public boolean hasJoinedClass() {
        return getLoginUser().isJoinClass();
    }

    public String getSchoolId() {
        return getLoginUser().getSchoolid();
    }

    public String getSchoolName() {
        return getLoginUser().getSchoolname();
    }

    public boolean hasJoinedSchool() {
        return getLoginUser().isJoinSchool();
    }

    public boolean hasItems() {
        return items.size() > 0;
    }

    public boolean isSchoolOfficialEnabled() {
        return userDataService.getLoginUser().isSchoolOfficialOpen();
    }

    /**
     * Re-emits the current child if the ids match, so observers get the new object. It then copies
     * avatar, name, sex and birthday into the matching list entry in place, stopping at the first
     * match.
     */
    public void updateChild(ChildrenModel child) {
        if ( currentChildren != null && currentChildren.getValue() != null ) {
            if ( currentChildren.getValue().getChildrenid().equals( child.getChildrenid() ) ) {
                currentChildren.emit( child );
            }
        }
        for ( Object item : items.getValue() ) {
            if ( item instanceof ChildrenModel ) {
                ChildrenModel targetChild = ((ChildrenModel) item);
                if ( targetChild.getChildrenid().equals( child.getChildrenid() ) ) {
                    targetChild.setAvatarurl( child.getAvatarurl() );
                    targetChild.setChildrenname( child.getChildrenname() );
                    targetChild.setSex( child.getSex() );
                    targetChild.setBirthday( child.getBirthday() );
                    break;
                }
            }
        }
    }

    /**
     * items.remove matches by equals. If the removed child was current, a teacher falls back to
     * the teacher entry with no child selected, and a parent falls back to the first child in the
     * login user's list.
     */
    public void removeChild(ChildrenModel child) {
        if ( items.size() > 0 ) {
            items.remove( child );
        }
        ChildrenModel current = currentChildren.getValue();
        if ( currentChildren != null && currentChildren.getValue() != null ) {
            if ( currentChildren.getValue().getChildrenid().equals( child.getChildrenid() ) ) {
                if ( getLoginUser().isTeacher() ) {
                    teacherFlag.emit( true );
                    currentChildren.emit( (ChildrenModel) null );
                } else {
                    teacherFlag.emit( false );
                    if ( getLoginUser().isBindingChildren() ) {
                        currentChildren.emit( getLoginUser().getChildlists().get( 0 ) );
                    }
                }
            }
        }

        // Fewer than two items leaves nothing to choose. For example, a teacher with one child
        // keeps only the user entry after removal, so the list is cleared and the fallback
        // selection is applied again.
        if ( items.size() < 2 ) {
            items.clear();
            if ( getLoginUser().isTeacher() ) {
                teacherFlag.emit( true );
                currentChildren.emit( (ChildrenModel) null );
            } else {
                teacherFlag.emit( false );
                if ( getLoginUser().isBindingChildren() ) {
                    currentChildren.emit( getLoginUser().getChildlists().get( 0 ) );
                }
            }
        }
        // This compares references with the value captured before the removal, so the service is
        // updated only when the selection actually changed.
        if ( currentChildren.getValue() != current ) {
            userDataService.setCurrentChildren( currentChildren.getValue() );
        }
        changed = true;
    }

    /**
     * For a teacher, an empty list first gets the user entry, then the child. For a parent with an
     * empty list, the entries come from the login user's child list, not from the argument: two or
     * more children fill the list, and a single child becomes the current one.
     */
    public void addChild(ChildrenModel child) {
        if ( getLoginUser().isTeacher() ) {
            if ( items.size() == 0 ) {
                teacherFlag.emit( true );
                items.add( getLoginUser() );
            }
            items.add( child );
        } else {
            teacherFlag.emit( false );
            if ( items.size() == 0 ) {
                if ( getLoginUser().getChildlists().size() > 1 ) {
                    for ( ChildrenModel item : getLoginUser().getChildlists() ) {
                        items.add( item );
                    }
                } else {
                    currentChildren.emit( getLoginUser().getChildlists().get( 0 ) );
                    userDataService.setCurrentChildren( getLoginUser().getChildlists().get( 0 ) );
                }
            } else {
                items.add( child );
            }
        }
        changed = true;
    }

    /**
     * The teacher mode uses the login user's avatar; the parent mode uses the current child's
     * avatar, or an empty string when no child is selected.
     */
    public String getCurrentAvatarUrl() {
        if ( teacherFlag.getValue() ) {
            return userDataService.getCommonDataInterface().getLoginUser().getAvatarurl();
        } else {
            if ( currentChildren.getValue() == null ) {
                return "";
            } else {
                return currentChildren.getValue().getAvatarurl();
            }
        }
    }

    // 选择当前项,并返回所选择的项是否为老师项
    public boolean selectItem(int position) {
        Object item = items.get( position );
        if ( item instanceof ChildrenModel ) {
            currentChildren.emit( (ChildrenModel) item );
            userDataService.setCurrentChildren( (ChildrenModel) item );
            teacherFlag.emit( false );
        } else {
            teacherFlag.emit( true );
            currentChildren.emit( (ChildrenModel) null );
            userDataService.setCurrentChildren( null );
            return true;
        }
        return false;
    }

    public ChildrenModel getCurrentChildren() {
        return currentChildren.getValue();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * Every emission replaces the stored applications with the new distinct ones; a failure in the
     * inner stream is only logged and does not reach the caller.
     */
    public Observable<Object> loadJoinApplyList() {
        return userDataService.getTeacherDataInterface().getJoinApplyStatus().doOnNext( (Action1<Object>) ( o ) -> {
            joinApplyList.clear();
            pendingApplyList.clear();
            Observable.from( (List<ApplyJoinClassModel>) o ).filter( ( model ) -> {
                return !joinApplyList.contains( model );
            } ).subscribe( ( model ) -> {
                joinApplyList.add( model );
            }, ( e ) -> {
                DebugLog.logWithTag( "getJoinApplyList error --> ", e.getLocalizedMessage() );
            } );
        } );
    }

    /**
     * Keeps entries whose status is -1. The same list instance is returned and is rebuilt on each
     * call, so a held reference changes on the next call.
     */
    public List<ApplyJoinClassModel> getPendingJoinApplies() {
        pendingApplyList.clear();
        for ( ApplyJoinClassModel model : joinApplyList ) {
            if ( model.getStatus() == -1 ) {
                pendingApplyList.add( model );
            }
        }

        return pendingApplyList;
    }
}
